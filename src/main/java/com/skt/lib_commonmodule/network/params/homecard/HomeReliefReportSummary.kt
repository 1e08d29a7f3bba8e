/*
 * Holds one relief report summary entry parsed from JSON: a type, a status and a same-day count,
 * each read through its own getter.
 */
package com.skt.lib_commonmodule.network.params.homecard

import com.google.gson.annotations.SerializedName

data class HomeReliefReportSummary(
        @SerializedName("type")
        private val type: String,

        @SerializedName("sameDayCount")
        private val sameDayCount: Int,

        @SerializedName("status")
        private val status: String
) {

    fun getRawSameDayCount(): Int {
        return sameDayCount
    }

    /**
     * Caps the count for display: 1500 returns 999 and 42 returns 42. getRawSameDayCount returns
     * the uncapped value.
     */
    fun getSameDayCount(): Int {
        return if (sameDayCount > 999) {
            999
        } else {
            sameDayCount
        }
    }

    fun getStatus(): String {
        return status
    }

    fun getType(): String {
        return type
    }
}
