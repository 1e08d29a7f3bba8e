/*
 * Wraps seven callback-based ChildApiService requests as suspend functions that return Result,
 * each one overriding a ReportRepository method. Every method writes a debug log line, builds a
 * fresh ChildApiService from the given Context and suspends inside suspendCancellableCoroutine
 * until one of three KidzResponseCallback handlers resumes it. A normal response becomes
 * Result.Success. A server error becomes Result.Fail carrying its code and message. An overload
 * error shows a popup when the Context allows it and then becomes Result.Fail with both fields
 * null. The only state is the log tag, so callers may invoke these methods in any order and
 * concurrently.
 */
package com.skt.tjuniorparents.ui.report.repository

import android.content.Context
import app.callback.KidzResponseCallback
import app.chart.Result
import app.childapp.support.ChildApiService
import cb.AppDetail
import cb.AppInfo
import cb.ReviewDetail
import cb.ReviewPage
import cb.ReviewRequest
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.BaseResponse
import com.skt.lib_commonmodule.ui.CommonBaseActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import util2.ZemCrashlyticsLog

/**
 * Every override repeats the same three-handler callback shape, so a change to how errors map to
 * Result must be made in all seven methods to keep them consistent.
 */
class ReportAppDetailApiRepository : ReportRepository() {
    /**
     * The simple class name, used as the tag for every Crashlytics log call in this class.
     */
    private val logTag = ReportAppDetailApiRepository::class.java.simpleName

    /**
     * Resolves to the AppInfo returned by getAppInfoDetail for one device and package. A null
     * historyId is passed on unchanged.
     */
    override suspend fun getReportCategories(context: Context, deviceId: String, packageName: String, historyId: String?): Result<AppInfo> {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""))
        // The caller stays suspended until a handler calls resume, and the Result given to resume
        // becomes this method's return value.
        return suspendCancellableCoroutine { continuation ->
            ChildApiService(context).getAppInfoDetail(deviceId, packageName, historyId,object: KidzResponseCallback<AppInfo>() {
                override fun onKidzResponse(response: AppInfo) {
                    // The base handler runs first, so whatever KidzResponseCallback does by
                    // default happens before the caller resumes.
                    super.onKidzResponse(response)
                    // The second argument is the onCancellation handler. Passing null means that
                    // if the coroutine was cancelled before the response arrived, the value is
                    // dropped and nothing else happens.
                    continuation.resume(Result.Success(response), null)
                }

                // errorCode and rstMsg are forwarded as received, so deciding what to show the
                // user is left to the caller.
                override fun onKidzError(errorCode: String?, rstMsg: Any?) {
                    super.onKidzError(errorCode, rstMsg)
                    continuation.resume(Result.Fail(errorCode, rstMsg), null)
                }

                // Each handler resumes the continuation exactly once. If one request fired two
                // handlers, the second resume would throw IllegalStateException.
                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    // The popup needs an Activity that is still alive. A plain Context, or an
                    // Activity that is finishing, only gets a log line instead.
                    if (context is CommonBaseActivity && !context.isFinishing) {
                        context.showOverloadErrorPopup()
                    } else {
                        ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""))
                    }
                    // Both fields are null, so the caller receives neither an error code nor a
                    // message for an overload. This differs from the onKidzError path.
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    /**
     * Resolves to one ReviewPage for a device and package. A null authToken and a null startIndex
     * are both passed through.
     */
    override suspend fun getReportDetails(context: Context, deviceId: String, packageName: String, authToken: String?, startIndex: Int?): Result<ReviewPage> {
        // Only the result of isNullOrEmpty is appended, as the text true or false, so the token
        // value itself never reaches the log.
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess("")+authToken.isNullOrEmpty())
        return suspendCancellableCoroutine { continuation ->
            ChildApiService(context).getReviewsOfApp(deviceId, packageName, authToken, startIndex?.toString(), object: KidzResponseCallback<ReviewPage>() {
                override fun onKidzResponse(response: ReviewPage) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, rstMsg: Any?) {
                    super.onKidzError(errorCode, rstMsg)
                    continuation.resume(Result.Fail(errorCode, rstMsg), null)
                }

                // Same overload handling as the other methods: a popup when the Activity is live,
                // otherwise a log line, then a Fail with no code or message.
                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    if (context is CommonBaseActivity && !context.isFinishing) {
                        context.showOverloadErrorPopup()
                    } else {
                        ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""))
                    }
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    /**
     * deviceId is nullable here and is handed to getAppReviewGrade as is. No other input shapes
     * this request.
     */
    override suspend fun getReportOptions(context: Context, deviceId: String?): Result<ReviewDetail> {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""))
        return suspendCancellableCoroutine { continuation ->
            ChildApiService(context).getAppReviewGrade(deviceId, object: KidzResponseCallback<ReviewDetail>() {
                override fun onKidzResponse(response: ReviewDetail) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, rstMsg: Any?) {
                    super.onKidzError(errorCode, rstMsg)
                    continuation.resume(Result.Fail(errorCode, rstMsg), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    if (context is CommonBaseActivity && !context.isFinishing) {
                        context.showOverloadErrorPopup()
                    } else {
                        ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""))
                    }
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    /**
     * Takes only a locale and no device, and resolves to the AppDetail returned by
     * getTopAppsOfGlobalUsage.
     */
    override suspend fun getReportHistory(context: Context, locale: String): Result<AppDetail> {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""))
        return suspendCancellableCoroutine { continuation ->
            ChildApiService(context).getTopAppsOfGlobalUsage(locale, object: KidzResponseCallback<AppDetail>() {
                override fun onKidzResponse(response: AppDetail) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, rstMsg: Any?) {
                    super.onKidzError(errorCode, rstMsg)
                    continuation.resume(Result.Fail(errorCode, rstMsg), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    if (context is CommonBaseActivity && !context.isFinishing) {
                        context.showOverloadErrorPopup()
                    } else {
                        ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""))
                    }
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    /**
     * Resolves to the BaseResponse of reportReviewOfApp, carrying both comment and
     * reported_comment.
     */
    override suspend fun reportComment(context: Context, deviceId: String, packageName: String, comment: String, reported_comment: String): Result<BaseResponse> {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""))
        return suspendCancellableCoroutine { continuation ->
            ChildApiService(context).reportReviewOfApp(packageName, deviceId, comment, reported_comment, object: KidzResponseCallback<BaseResponse>() {
                override fun onKidzResponse(response: BaseResponse) {
                    super.onKidzResponse(response)
                    // Success means only that the response arrived through onKidzResponse. Any
                    // status inside the BaseResponse is left for the caller to read.
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, rstMsg: Any?) {
                    super.onKidzError(errorCode, rstMsg)
                    continuation.resume(Result.Fail(errorCode, rstMsg), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    if (context is CommonBaseActivity && !context.isFinishing) {
                        context.showOverloadErrorPopup()
                    } else {
                        ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""))
                    }
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    /**
     * requestPojo goes to writeReviewOfApp unchanged, and nothing in it is checked here before
     * sending.
     */
    override suspend fun submitReport(context: Context, requestPojo: ReviewRequest): Result<BaseResponse> {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""))
        return suspendCancellableCoroutine { continuation ->
            ChildApiService(context).writeReviewOfApp(requestPojo, object: KidzResponseCallback<BaseResponse>() {
                override fun onKidzResponse(response: BaseResponse) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, rstMsg: Any?) {
                    super.onKidzError(errorCode, rstMsg)
                    // Failure keeps the server's code and message, just as in the methods above.
                    continuation.resume(Result.Fail(errorCode, rstMsg), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    if (context is CommonBaseActivity && !context.isFinishing) {
                        context.showOverloadErrorPopup()
                    } else {
                        ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""))
                    }
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }

    /**
     * Resolves to the BaseResponse of deleteReview for one package and device, along with the
     * given comment.
     */
    override suspend fun reportProblem(context: Context, deviceId: String, packageName: String, comment: String): Result<BaseResponse> {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""))
        return suspendCancellableCoroutine { continuation ->
            ChildApiService(context).deleteReview(packageName, deviceId, comment, object: KidzResponseCallback<BaseResponse>() {
                override fun onKidzResponse(response: BaseResponse) {
                    super.onKidzResponse(response)
                    continuation.resume(Result.Success(response), null)
                }

                override fun onKidzError(errorCode: String?, rstMsg: Any?) {
                    super.onKidzError(errorCode, rstMsg)
                    continuation.resume(Result.Fail(errorCode, rstMsg), null)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    if (context is CommonBaseActivity && !context.isFinishing) {
                        context.showOverloadErrorPopup()
                    } else {
                        ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""))
                    }
                    // The last path out of this method. Like every other handler, it must resume,
                    // or the caller would stay suspended until its coroutine is cancelled.
                    continuation.resume(Result.Fail(null, null), null)
                }
            })
        }
    }
}
