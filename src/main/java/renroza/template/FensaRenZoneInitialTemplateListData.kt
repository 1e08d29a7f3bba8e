package renroza.template

/**
 * initialSelectedPos is a position in templateList; nothing here checks its range.
 */
data class FensaRenZoneInitialTemplateListData(
    val initialSelectedPos: Int,
    val templateList: List<SelectTemplateItem>
)
