package com.skt.lib_commonmodule.network.params.homecard

import d9.c_2

/**
 * One summary row of the relief report; the count has a raw getter and a capped getter.
 */
data class HomeReliefReportSummary(
        @c_2("type")
        private val type: String,

        @c_2("sameDayCount")
        private val sameDayCount: Int,

        @c_2("status")
        private val status: String
) {

    fun getRawSameDayCount(): Int {
        return sameDayCount
    }

    /**
     * Caps the count for display: 1500 gives 999 and 999 stays 999. Values below 999, including
     * negatives, pass through unchanged.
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
