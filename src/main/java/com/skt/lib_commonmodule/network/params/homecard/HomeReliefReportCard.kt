/*
 * Maps the relief report home card: a data object holding a list of per-type summaries, read
 * through getData and then getSummary. getType returns the RELIEF_REPORT flag that identifies this
 * card among the HomeCardResponse kinds.
 */
package com.skt.lib_commonmodule.network.params.homecard

import app.home.card.CardConstants
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class HomeReliefReportCard(
        @SerializedName("data")
        private val data: Data
) : HomeCardResponse() {

    data class Data(
            @SerializedName("summary")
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
