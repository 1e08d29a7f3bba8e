package cb

import com.google.gson.annotations.SerializedName

/**
 * A review that a parent writes or changes: the rate items and the text are filled in after
 * construction.
 */
class ReviewRequest(
    @SerializedName("reviewId") val reviewId: String?,
    @SerializedName("writeChildId") val writeChildId: String,
    @SerializedName("packageName") val packageName: String
) {
    @SerializedName("items")
    val items: MutableList<ReviewRateRequest> = ArrayList()

    @SerializedName("review")
    var review: String? = null
}

/**
 * One rate item of a review: its id, its grade code and "1" when checked.
 */
class ReviewRateRequest(
    @SerializedName("id") val id: String,
    @SerializedName("grade") val grade: String,
    @SerializedName("checked") val checked: String
)
