/*
 * Sealed outcomes of loading one category; Success alone holds a CategoryItem, and None, Error,
 * Empty and OverloadError are singletons.
 */
package app.state

import app.emoticon.CategoryItem

sealed class CategoryLoadResult {
    data object None : CategoryLoadResult()

    data class Success(
        val categoryItem: CategoryItem,
    ) : CategoryLoadResult()

    data object Error : CategoryLoadResult()

    data object Empty : CategoryLoadResult()

    data object OverloadError : CategoryLoadResult()
}
