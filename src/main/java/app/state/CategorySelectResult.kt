/*
 * Sealed outcomes of selecting a category; a when over it can be exhaustive without an else, and
 * only Success carries an item.
 */
package app.state

import app.emoticon.CategoryItem

sealed class CategorySelectResult {
    data object None : CategorySelectResult()

    data class Success(
        val categoryItem: CategoryItem,
    ) : CategorySelectResult()

    data object Error : CategorySelectResult()

    data object Empty : CategorySelectResult()

    data object OverloadError : CategorySelectResult()
}
