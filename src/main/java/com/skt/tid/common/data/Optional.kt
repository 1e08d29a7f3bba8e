package com.skt.tid.common.data

import androidx.annotation.Keep

/**
 * 에러 리스트 아이템의 선택 정보
 * */
@Keep
data class Optional(
    var loginId: String? = null,
    var requestURI: String? = null,
    var requestData: String? = null,
    var accessTokenInfo: String? = null,
    var errorContent: String? = null,
    var browserPkgName: String? = null,
    var inAppBrowserVer: String? = null,
    var fidoDeviceId: String? = null
)
