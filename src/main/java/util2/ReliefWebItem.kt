package util2

import com.google.gson.annotations.SerializedName

/**
 * ReliefWeb 항목 (도메인, URL)
 */
data class ReliefWebItem(
    @SerializedName("domain")
    val domain: String,
    @SerializedName("url")
    val url: String
)
