/*
 * Declares the data operations the report screens rely on, as an abstract class whose
 * implementations decide where the data comes from. Every operation is a suspend function, so
 * callers must run it from a coroutine. It takes an app Context and returns a Result wrapper, not
 * a raw model.
 */
package com.skt.tjuniorparents.ui.report.repository

import android.content.Context
import app.chart.Result
import cb.AppDetail
import cb.AppInfo
import cb.ReviewDetail
import cb.ReviewPage
import cb.ReviewRequest
import com.skt.lib_commonmodule.network.params.BaseResponse

abstract class ReportRepository {
    /**
     * Shares its parameter list with reportComment, except that this one has no os argument.
     */
    abstract suspend fun reportProblem(
        appContext: Context,
        packageName: String,
        appName: String,
        content: String
    ): Result<BaseResponse>

    abstract suspend fun reportComment(
        appContext: Context,
        os: String,
        packageName: String,
        appName: String,
        content: String
    ): Result<BaseResponse>

    abstract suspend fun submitReport(
        appContext: Context,
        reviewRequest: ReviewRequest
    ): Result<BaseResponse>

    /**
     * The start and end times are passed as strings, and page may be null, so the implementation
     * decides how to read a missing page.
     */
    abstract suspend fun getReportCategories(
        appContext: Context,
        startTime: String,
        endTime: String,
        page: String?
    ): Result<AppInfo>

    abstract suspend fun getReportOptions(
        appContext: Context,
        packageName: String?
    ): Result<ReviewDetail>

    abstract suspend fun getReportHistory(
        appContext: Context,
        packageName: String
    ): Result<AppDetail>
    
    /**
     * Extends the same time-range-and-page form with a nullable limit, and returns a ReviewPage.
     */
    abstract suspend fun getReportDetails(
        appContext: Context,
        startTime: String,
        endTime: String,
        page: String?,
        limit: Int?
    ): Result<ReviewPage>
}
