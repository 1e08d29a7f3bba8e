/*
 * Sealed outcomes of loading emoticons; Success carries a HashMap from String keys to CategoryItem
 * values, and the other cases hold nothing.
 */
package app.state

import app.emoticon.CategoryItem

sealed class EmoticonLoadResult {
    data object None : EmoticonLoadResult()

    data class Success(
        val emoticonDataMap: HashMap<String, CategoryItem>,
    ) : EmoticonLoadResult()

    data object Error : EmoticonLoadResult()

    data object OverloadError : EmoticonLoadResult()
}
