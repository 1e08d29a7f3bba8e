package com.skt.tid.common.data

import android.os.Build

import androidx.annotation.Keep

/**
 * SDK 버전 정보를 담는 데이터 클래스입니다.
 *
 * @property appVer 앱 버전
 * @property sdkVer SDK 버전
 * @property osVer OS 버전
 * @property apiVer API 버전
 */
@Keep
data class VersionInfo(
    val appVer: String,
    val sdkVer: String
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore them.
     */
    val osVer = Build.VERSION.RELEASE
    val apiVer = Build.VERSION.SDK_INT
}
