package com.skt.lib_commonmodule.network.params.homecard

import app.home.card.CardConstants
import d9.c_2
import java.util.ArrayList

/**
 * Relief report card; data is non-null in the constructor and getType() reports RELIEF_REPORT.
 */
data class HomeReliefReportCard(
        @c_2("data")
        private val data: Data
) : HomeCardResponse() {

    data class Data(
            @c_2("summary")
            private val summary: ArrayList<HomeReliefReportSummary>
    ) {
        fun getSummary(): ArrayList<HomeReliefReportSummary> {
            return summary
        }
    }

    fun getData(): Data {
        return data
    }

    override fun getType(): Int {
        return CardConstants.CardFlag.RELIEF_REPORT.value
    }

}
