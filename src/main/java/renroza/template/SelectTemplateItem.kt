package renroza.template

import app.emoticon.TemplateItem

/**
 * Data class equality also compares the onClick function object.
 */
data class SelectTemplateItem(
    val templateImage: TemplateItem,
    val onClick: (TemplateItem) -> Unit,
    val isSelected: Boolean,
    val hasBorder: Boolean
)
