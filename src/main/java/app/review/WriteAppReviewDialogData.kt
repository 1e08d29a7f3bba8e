/*
 * Carries one review's form values into and out of WriteReviewDialog.
 */
package app.review

data class WriteAppReviewDialogData(
    val writeChildId: String,
    val reviewId: String?,
    val packageName: String,
    val rateItems: List<WriteAppReviewDialogRateRow>,
    val review: String?,
    val isModifyMode: Boolean
)
