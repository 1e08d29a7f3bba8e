/*
 * Holds the review prompt's input: a child, the package to review, and top-list items.
 */
package app.review

data class InduceAppReviewPopupData(
    val childId: String,
    var reviewPackageName: String,
    var items: List<InduceAppReviewPopupDataItem>
)
