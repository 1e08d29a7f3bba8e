/*
 * Device details; the model, locale and time zone are read from the system when each instance is
 * created.
 */
package com.skt.tid.common.data

import android.os.Build
import androidx.annotation.Keep
import java.util.Locale
import java.util.TimeZone

/**
 * 디바이스 상세
 * */
@Keep
data class DeviceInfo(
    val deviceId: String,
    val networkType: String
) {
    val deviceModel = Build.MODEL
    /**
     * Hyphen-joined language and country, e.g. ko-KR.
     */
    val currentLocale = "${Locale.getDefault().language}-${Locale.getDefault().country}"
    val currentTimeZone = TimeZone.getDefault().id
}
