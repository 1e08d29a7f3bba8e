package com.skt.lib_commonmodule.ui.habit.common.util

import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.AuthorizationStatus
import com.skt.lib_commonmodule.network.params.IosModeInfo
import com.skt.lib_commonmodule.network.params.IosSleepModeInfo
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Time arithmetic of the home mode card: whether the child granted screen-time access, what is left
 * of the sleep window and of a free or lock mode, and the text of a remaining time. Mode dates are
 * "yyyyMMddHHmmss", sleep times "HHmm" (a window may pass midnight).
 */
object ModeTimeUtil {
    private const val DATE_FORMAT = "yyyyMMddHHmmss"
    private const val MINUTE_MILLIS = 60 * 1000L
    private const val DAY_MILLIS = 24 * 60 * MINUTE_MILLIS

    /** Whether the status is the granted one, compared as the other screen-time screens do. */
    @JvmStatic
    fun isAuthorized(status: AuthorizationStatus?): Boolean {
        return status != null && status.status == NEJni.callProcess("")
    }

    /** RemainCount with the milliseconds left while now is inside the sleep window, else NothingState. */
    @JvmStatic
    fun getRemainStatus(sleepMode: IosSleepModeInfo?): RemainStatus {
        val start = toMillisOfDay(sleepMode?.startTime) ?: return RemainStatus.NothingState
        val end = toMillisOfDay(sleepMode?.endTime) ?: return RemainStatus.NothingState
        if (start == end) return RemainStatus.NothingState
        val now = Calendar.getInstance()
        val nowMillis = ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND)) * 1000L +
                now.get(Calendar.MILLISECOND)
        val inside = if (start < end) nowMillis in start until end else nowMillis >= start || nowMillis < end
        if (!inside) return RemainStatus.NothingState
        return RemainStatus.RemainCount(if (nowMillis < end) end - nowMillis else end + DAY_MILLIS - nowMillis)
    }

    /** The mode's whole span in minutes, 0 when a date is missing or unreadable. */
    @JvmStatic
    fun getTotalMinutes(mode: IosModeInfo?): Int {
        val start = parse(mode?.startDate) ?: return 0
        val end = parse(mode?.endDate) ?: return 0
        return ((end - start) / MINUTE_MILLIS).toInt().coerceAtLeast(0)
    }

    /** Minutes from now to the mode's end, 0 when it has ended or has no end date. */
    @JvmStatic
    fun getRemainingMinutes(mode: IosModeInfo?): Int {
        val end = parse(mode?.endDate) ?: return 0
        return ((end - System.currentTimeMillis()) / MINUTE_MILLIS).toInt().coerceAtLeast(0)
    }

    /** "hh시간 mm분" for a number of minutes; zero or less gives "00시간 00분". */
    @JvmStatic
    fun formatRemainTime(totalMinutes: Long): String {
        if (totalMinutes <= 0) return "00시간 00분"
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return String.format("%02d시간 %02d분", hours, minutes)
    }

    private fun parse(date: String?): Long? {
        if (date.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(DATE_FORMAT).parse(date)?.time
        } catch (e: Exception) {
            null
        }
    }

    private fun toMillisOfDay(time: String?): Long? {
        if (time == null || time.length != 4 || !time.all { it.isDigit() }) return null
        val hours = time.substring(0, 2).toInt()
        val minutes = time.substring(2, 4).toInt()
        if (hours > 23 || minutes > 59) return null
        return (hours * 60 + minutes) * MINUTE_MILLIS
    }
}
