/*
 * Holds the counts and statuses for one summary type on the same day and the previous day.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class ReliefSummaryData(
    @SerializedName(value = "type")
    val type: String,
    @SerializedName(value = "sameDayCount")
    val sameDayCount: Int,
    @SerializedName(value = "previousDayCount")
    val previousDayCount: Int,
    @SerializedName(value = "status")
    val status: String,
    @SerializedName(value = "previousDayStatus")
    val previousDayStatus: String,
) {
    /**
     * Limits a count to 999: 1500 gives 999, and 42 stays 42.
     */
    fun capCount(value :Int) = if(value > 999) 999 else value
}
