/*
 * Sealed outcomes of fetching one category; only Success carries a CategoryItem, and the other
 * four cases are data-free singletons.
 */
package app.state

import app.emoticon.CategoryItem

sealed class CategoryFetchResult {
    data object None : CategoryFetchResult()

    data class Success(
        val categoryItem: CategoryItem,
    ) : CategoryFetchResult()

    data object Error : CategoryFetchResult()

    data object Empty : CategoryFetchResult()

    data object OverloadError : CategoryFetchResult()
}
