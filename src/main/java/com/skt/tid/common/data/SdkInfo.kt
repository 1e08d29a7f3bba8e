/*
 * SDK-side device checks attached to each error item.
 */
package com.skt.tid.common.data

import androidx.annotation.Keep

/**
 * sdk_info 객체
 * */
@Keep
data class SdkInfo(
    val deviceModel: String,
    val osVersion: String,
    val isRooted: Boolean,
    val isEmulator: Boolean
) {
    /**
     * A constant outside the constructor, so equals, hashCode and copy ignore it.
     */
    val clientType = "AND"
}
