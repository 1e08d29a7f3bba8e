package com.skt.tid.common.data

import androidx.annotation.Keep

/**
 * 전송할 에러 리스트 및 전송 정보
 * */
@Keep
data class ConvertData (
    @Transient val id: List<Int>,
    val errorList: List<ErrorList>,
    var clientIp: String? = null,
    var sendTime:String? = null
)
