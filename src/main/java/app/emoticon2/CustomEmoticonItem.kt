/*
 * Carries an emoticon's type, image index and image URL, none nullable.
 */
package app.emoticon2

data class CustomEmoticonItem(
    val emoticonType: String,
    val imageIdx: String,
    val imageUrl: String
) : EmoticonItem()
