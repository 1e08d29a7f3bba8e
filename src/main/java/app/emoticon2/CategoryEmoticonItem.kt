/*
 * Carries an emoticon's type, image index, image URL and thumbnail URL, all nullable.
 */
package app.emoticon2

data class CategoryEmoticonItem(
    val emoticonType: String?,
    val imageIdx: String?,
    val imageUrl: String?,
    val thumbnailUrl: String?
) : EmoticonItem()
