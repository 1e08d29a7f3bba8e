/*
 * Declares the suspend contract for report data. Each call takes a Context and a MAC address and
 * returns a Result that wraps the typed response. Callers depend only on this contract, so
 * ReportApiRepository can be replaced by another source.
 */
package com.skt.lib_commonmodule.ui.report.repository

import android.content.Context
import app.chart.Result
import com.skt.lib_commonmodule.network.params.BaseResponse
import usage.QuotaInfo
import usage.UsageMainResponse
import usage.UsageResponse

abstract class ReportRepository {
    abstract suspend fun requestGetUsageNow(
        context: Context,
        macAddress: String
    ) : Result<BaseResponse>

    abstract suspend fun getReportUsageMain(
        context: Context,
        macAddress: String
    ) : Result<UsageMainResponse>

    /**
     * article is required, while from and to are nullable.
     */
    abstract suspend fun getReportUsageDetail(
        context: Context,
        macAddress: String,
        article: String,
        from: String?,
        to: String?
    ) : Result<UsageResponse>

    abstract suspend fun getChildRemainData(
        context: Context,
        macAddress: String
    ) : Result<QuotaInfo>
}
