/*
 * Throttles usage and remaining-data report requests for each child. The companion keeps request
 * and response times per child in two maps shared by all instances. Each record call saves its map
 * to preferences, and restoreRequestInfos reloads both maps. From these maps the companion
 * computes how long until the next request is allowed: one minute for usage and ten minutes for
 * data. The window counts from the response time, or from the request time if no response has been
 * recorded. Instance timers count down that remaining time and hand the child id to the given
 * callback when it reaches zero.
 */
package com.skt.lib_commonmodule.ui.report

import android.content.Context
import android.os.CountDownTimer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.lib_commonmodule.util.PrefsHelper
import util2.ZemCrashlyticsLog

internal class ReportRequestIntervalManager {
    private val tag = ReportRequestIntervalManager::class.java.simpleName
    // 사용량 조회 타이머
    private val usageTimers: MutableMap<String, CountDownTimer?> = mutableMapOf<String, CountDownTimer?>()
    // 남은 데이터 조회 타이머
    private val dataTimers: MutableMap<String, CountDownTimer?> = mutableMapOf<String, CountDownTimer?>()

    private fun createTimer(
        label: String,
        childId: String,
        millis: Long,
        onComplete: (String) -> Unit
    ): CountDownTimer {
        // Ticks once a second, and each tick only logs.
        val timer: CountDownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                ZemCrashlyticsLog.logInfo(tag, "$label 조회 남은 시간: $millisUntilFinished, 자녀 id: $childId")
            }

            override fun onFinish() {
                ZemCrashlyticsLog.logInfo(tag, "$label 조회 가능, 자녀 id: $childId")
                // A cancelled CountDownTimer never reaches onFinish, so a stop call suppresses the
                // callback.
                onComplete.invoke(childId)
            }
        }

        return timer
    }

    fun startRemainingDataTimer(childId: String, onComplete: (String) -> Unit) {
        // The interval is 0 when no request has been recorded or the window has already passed.
        val interval: Long = Companion.getDataRemainingTime(childId)
        val timer: CountDownTimer = createTimer("남은데이터", childId, interval, onComplete)

        ZemCrashlyticsLog.logDebug(tag, "남은데이터 조회 타이머 시작")
        dataTimers[childId]?.cancel()
        // With a zero interval, CountDownTimer.start calls onFinish at once, so onComplete runs
        // before this method returns.
        timer.start()
        // Replaces any earlier timer for this child in the map. The earlier timer is cancelled
        // first.
        dataTimers[childId] = timer
    }

    fun startUsageTimer(childId: String, onComplete: (String) -> Unit) {
        val interval: Long = Companion.getUsageRemainingTime(childId)
        val timer: CountDownTimer = createTimer("사용량", childId, interval, onComplete)

        ZemCrashlyticsLog.logDebug(tag, "사용량 조회 타이머 시작 interval: $interval")
        usageTimers[childId]?.cancel()
        timer.start()
        // Same replacement rule as the data timer: the previous timer for the child is cancelled
        // before this one is stored.
        usageTimers[childId] = timer
    }

    fun stopRemainingDataTimer(childId: String) {
        val timer = dataTimers[childId]
        // The entry is kept, so a later start cancels it again, which has no effect.
        timer?.cancel()
    }

    fun stopUsageTimer(childId: String) {
        val timer = usageTimers[childId]
        timer?.cancel()
    }

    /**
     * Cancels every timer but leaves both maps filled.
     */
    fun stopAllTimers() {
        for (timer in usageTimers.values) {
            timer?.cancel()
        }
        for (timer in dataTimers.values) {
            timer?.cancel()
        }
    }

    companion object {
        /**
         * Living in the companion, these records outlive any one manager instance.
         */
        private val usageRequestInfos = mutableMapOf<String, ReportRequestInfo>()
        private val dataRequestInfos = mutableMapOf<String, ReportRequestInfo>()

        private fun loadLastUsageRequestInfo(context: Context) {
            val jsonString =
                PrefsHelper.getInstance(context).getString("KEY_REPORT_LAST_USAGE_REQUEST_INFO")
            loadLastRequestInfoInternal(usageRequestInfos, jsonString!!)
        }

        private fun loadLastDataRequestInfo(context: Context) {
            val jsonString =
                PrefsHelper.getInstance(context).getString("KEY_REPORT_LAST_DATA_REQUEST_INFO")
            loadLastRequestInfoInternal(dataRequestInfos, jsonString!!)
        }

        /**
         * Writes the whole usage map under the key that loadLastUsageRequestInfo reads.
         */
        private fun saveLastUsageRequestInfo(context: Context) {
            PrefsHelper.getInstance(context)
                .putObject("KEY_REPORT_LAST_USAGE_REQUEST_INFO", usageRequestInfos)
        }

        private fun saveLastDataRequestInfo(context: Context) {
            PrefsHelper.getInstance(context)
                .putObject("KEY_REPORT_LAST_DATA_REQUEST_INFO", dataRequestInfos)
        }

        fun recordUsageRequest(context: Context, childId: String, requestTime: Long) {
            // An empty child id is neither recorded nor saved.
            if (childId.isEmpty()) return

            // Replaces any earlier record, so responseTime goes back to null until the response
            // arrives.
            putRequest(usageRequestInfos, childId, requestTime)
            saveLastUsageRequestInfo(context)
        }

        fun recordDataRequest(
            context: Context,
            childId: String,
            requestTime: Long
        ) {
            if (childId.isEmpty()) return

            putRequest(dataRequestInfos, childId, requestTime)
            saveLastDataRequestInfo(context)
        }

        fun recordUsageResponse(context: Context, childId: String, responseTime: Long) {
            if (childId.isEmpty()) return

            // A response with no earlier request leaves the map unchanged but is still saved.
            updateResponse(usageRequestInfos, childId, responseTime)
            saveLastUsageRequestInfo(context)
        }

        fun recordDataResponse(
            context: Context,
            childId: String,
            responseTime: Long
        ) {
            if (childId.isEmpty()) return

            updateResponse(dataRequestInfos, childId, responseTime)
            saveLastDataRequestInfo(context)
        }

        /**
         * Replaces both in-memory maps with the stored contents, so call it before querying
         * remaining times in a new process.
         */
        fun restoreRequestInfos(context: Context) {
            loadLastUsageRequestInfo(context)
            loadLastDataRequestInfo(context)
        }

        fun getUsageRemainingTime(childId: String): Long {
            return getRemainingTime(usageRequestInfos, childId, 60000L)
        }

        fun getDataRemainingTime(childId: String): Long {
            return getRemainingTime(dataRequestInfos, childId, 600000L)
        }

        private fun getRemainingTime(
            requestInfos: MutableMap<String, ReportRequestInfo>,
            childId: String,
            requestInterval: Long
        ): Long {
            val now = System.currentTimeMillis()
            val requestInfo: ReportRequestInfo? = requestInfos[childId]
            // With a response at 1000, a 60000 ms interval and now at 31000, the remaining time is
            // 30000.
            if (requestInfo != null && requestInfo.responseTime != null) {
                return remainingMillis(now, requestInfo.responseTime!!, requestInterval)
            }
            if (requestInfo != null) {
                // If no response was recorded, the window counts from the request, so a request
                // that gets no answer stops blocking after one interval.
                return remainingMillis(now, requestInfo.requestTime, requestInterval)
            }
            // A child with no record may request at once.
            return 0
        }

        private fun remainingMillis(
            basisTime: Long,
            targetTime: Long,
            interval: Long
        ): Long {
            // With a target of 1000, an interval of 60000 and a basis of 70000, diff is -9000,
            // which is clamped to 0.
            val diff = (targetTime + interval) - basisTime
            return if (diff > 0) diff else 0
        }

        fun isUsageRequestAllowed(childId: String): Boolean {
            return getUsageRemainingTime(childId) <= 0
        }

        fun isDataRequestAllowed(childId: String): Boolean {
            return getDataRemainingTime(childId) <= 0
        }

        private fun putRequest(
            requestInfos: MutableMap<String, ReportRequestInfo>,
            childId: String,
            requestTime: Long
        ) {
            // Always a new object with no response time, rather than an update of the old one.
            requestInfos[childId] = ReportRequestInfo(requestTime, null)
        }

        private fun updateResponse(
            requestInfos: MutableMap<String, ReportRequestInfo>,
            childId: String,
            responseTime: Long
        ) {
            val requestInfo: ReportRequestInfo? = requestInfos[childId]
            if (requestInfo != null) {
                // Changes the stored instance in place, which is why responseTime is a var; the
                // caller then saves the map.
                requestInfo.responseTime = responseTime
            }
        }

        private fun loadLastRequestInfoInternal(
            requestInfos: MutableMap<String, ReportRequestInfo>, jsonString: String
        ) {
            // Clearing first means a blank string or a null parse leaves the map empty instead of
            // keeping old entries.
            requestInfos.clear()

            if (jsonString.isBlank()) {
                return
            }

            // The TypeToken keeps the generic Map type, which is lost at runtime and which Gson
            // needs to build ReportRequestInfo values.
            val type = object : TypeToken<Map<String, ReportRequestInfo>>() {
            }.type

            val parsed: MutableMap<String, ReportRequestInfo>? =
                Gson().fromJson<MutableMap<String, ReportRequestInfo>>(jsonString, type)
            // fromJson can return null, for example for the JSON literal null.
            if (parsed != null) {
                requestInfos.putAll(parsed)
            }
        }
    }
}
