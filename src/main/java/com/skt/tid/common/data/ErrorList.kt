package com.skt.tid.common.data

import androidx.annotation.Keep

/**
 * 전송할 에러 리스트 아이템
 * */
@Keep
data class ErrorList(
    val error: Error,
    val versionInfo: VersionInfo,
    val sdkInfo: SdkInfo,
    val deviceInfo: DeviceInfo,
    var optional: Optional? = null
)
