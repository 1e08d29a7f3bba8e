/*
 * Implements ReportRepository by turning each KidzApi callback request into a suspend call that
 * waits until one callback resumes it. A normal response becomes Result.Success. An error becomes
 * Result.Fail with the error code and body. An overload error shows a popup on a live
 * CommonBaseActivity, or else writes an info log, and then resumes with Result.Fail(null, null). A
 * new KidzApi is built from the passed context on every call, and each callback hands the response
 * to super before resuming.
 */
package com.skt.lib_commonmodule.ui.report.repository

import android.content.Context
import api.KidzApi
import app.callback.KidzResponseCallback
import app.chart.Result
import com.skt.lib_commonmodule.network.params.BaseResponse
import com.skt.lib_commonmodule.ui.CommonBaseActivity
import usage.QuotaInfo
import usage.UsageMainResponse
import usage.UsageResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import util2.ZemCrashlyticsLog

class ReportApiRepository : ReportRepository() {

    /**
     * Serves as the tag for every ZemCrashlyticsLog entry written by this class.
     */
    private val tag = ReportApiRepository::class.java.simpleName

    override suspend fun requestGetUsageNow(
        context: Context,
        macAddress: String
    ): Result<BaseResponse> {
        // Suspends until a callback calls resume. Its second argument is null, so if the caller
        // was cancelled first, the result is dropped and no extra handler runs.
        return suspendCancellableCoroutine { continuation ->
            KidzApi(context).getNowUsage(macAddress, object :
                KidzResponseCallback<BaseResponse>() {
                override fun onKidzResponse(response: BaseResponse) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, response: Any?) {
                    super.onKidzError(errorCode, response)
                    continuation.resume(Result.Fail(errorCode, response), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    // The popup needs an Activity that is still on screen. A finishing
                    // CommonBaseActivity or any other Context gets only the info log.
                    if (context is CommonBaseActivity) {
                        if (!context.isFinishing) {
                            context.showOverloadErrorPopup()
                        } else {
                            ZemCrashlyticsLog.logInfo(tag, "TJ_8000000")
                        }
                    } else {
                        ZemCrashlyticsLog.logInfo(tag, "TJ_8000000")
                    }
                    // Each branch ends here so the caller never stays suspended. Both fields are
                    // null because this callback supplies no code or body.
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    override suspend fun getReportUsageMain(
        context: Context,
        macAddress: String
    ): Result<UsageMainResponse> {
        return suspendCancellableCoroutine { continuation ->
            ZemCrashlyticsLog.logDebug(tag, "request api: 리포트 메인 화면 조회")
            KidzApi(context).getReportUsageMain(macAddress, object :
                KidzResponseCallback<UsageMainResponse>() {
                override fun onKidzResponse(response: UsageMainResponse) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, response: Any?) {
                    super.onKidzError(errorCode, response)
                    continuation.resume(Result.Fail(errorCode, response), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    if (context is CommonBaseActivity) {
                        if (!context.isFinishing) {
                            context.showOverloadErrorPopup()
                        } else {
                            ZemCrashlyticsLog.logInfo(tag, "TJ_8000000")
                        }
                    } else {
                        ZemCrashlyticsLog.logInfo(tag, "TJ_8000000")
                    }
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    override suspend fun getReportUsageDetail(
        context: Context,
        macAddress: String,
        article: String,
        from: String?,
        to: String?
    ): Result<UsageResponse> {
        // from and to may be null and go to getChildUsages as they are.
        return suspendCancellableCoroutine { continuation ->
            KidzApi(context).getChildUsages(macAddress, article, from, to, object :
                KidzResponseCallback<UsageResponse>() {
                override fun onKidzResponse(response: UsageResponse) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, response: Any?) {
                    super.onKidzError(errorCode, response)
                    continuation.resume(Result.Fail(errorCode, response), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    // Overload handling is the same as in requestGetUsageNow: show the popup when
                    // possible, otherwise log, then fail.
                    if (context is CommonBaseActivity) {
                        if (!context.isFinishing) {
                            context.showOverloadErrorPopup()
                        } else {
                            ZemCrashlyticsLog.logInfo(tag, "TJ_8000000")
                        }
                    } else {
                        ZemCrashlyticsLog.logInfo(tag, "TJ_8000000")
                    }
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    override suspend fun getChildRemainData(context: Context, macAddress: String): Result<QuotaInfo> {
        // Uses the same callback-to-Result bridge as the methods above, here typed to QuotaInfo.
        return suspendCancellableCoroutine { continuation ->
            KidzApi(context).getChildRemainData(macAddress, object : KidzResponseCallback<QuotaInfo>() {
                override fun onKidzResponse(response: QuotaInfo) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, response: Any?) {
                    super.onKidzError(errorCode, response)
                    continuation.resume(Result.Fail(errorCode, response), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    if (context is CommonBaseActivity) {
                        if (!context.isFinishing) {
                            context.showOverloadErrorPopup()
                        } else {
                            ZemCrashlyticsLog.logInfo(tag, "TJ_8000000")
                        }
                    } else {
                        ZemCrashlyticsLog.logInfo(tag, "TJ_8000000")
                    }
                    // Without this resume, an overload would leave getChildRemainData suspended
                    // indefinitely.
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }
}
