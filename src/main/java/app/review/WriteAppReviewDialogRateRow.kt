/*
 * One checkable rate option; the row adapter flips checked in place.
 */
package app.review

data class WriteAppReviewDialogRateRow(
    val id: String,
    val type: ReviewSentiment,
    val desc: String,
    var checked: Boolean
)
