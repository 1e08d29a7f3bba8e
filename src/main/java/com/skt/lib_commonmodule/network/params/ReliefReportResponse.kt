/*
 * Carries a report's latest date and its summary and history lists, plus a nullable cursor string
 * returned alongside them.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class ReliefReportResponse(
    @SerializedName(value = "latestDate")
    val latestDate: String,
    @SerializedName(value = "summary")
    val summary: ArrayList<ReliefSummaryData>,
    @SerializedName(value = "history")
    val history: ArrayList<ReliefHistoryData>,
    @SerializedName(value = "cursor")
    val cursor: String?,

    ):BaseResponse()
