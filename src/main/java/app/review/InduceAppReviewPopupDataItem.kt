/*
 * One top-list entry for the review prompt: package, version, app name and thumbnail string.
 */
package app.review

data class InduceAppReviewPopupDataItem(
    val packageName: String,
    val version: String,
    val appName: String,
    val thumbnail: String
)
