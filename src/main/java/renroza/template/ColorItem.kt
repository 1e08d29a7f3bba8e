package renroza.template

/**
 * A text colour of the photo zone's sticker editor: its swatch (a drawable of TalkColors), its name
 * (the colour's hex string) and whether it is the chosen one.
 */
data class ColorItem(
    val colorValue: Int,
    val name: String,
    val isSelected: Boolean
)
