/*
 * Holds one child's last request time and, once answered, its response time.
 */
package com.skt.lib_commonmodule.ui.report

import com.google.gson.annotations.SerializedName

data class ReportRequestInfo(
    // 요청 시간
    @SerializedName("requestTime")
    val requestTime: Long,
    // 응답 시간
    @SerializedName("responseTime")
    var responseTime: Long?
)
