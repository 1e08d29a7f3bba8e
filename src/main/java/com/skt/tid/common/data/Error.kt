/*
 * Error codes, stamped with the time of construction.
 */
package com.skt.tid.common.data

import androidx.annotation.Keep
import app.util2.CommonUtils

/**
 * 에러상세
 * */
@Keep
data class Error(
    val errorCode: String,
    val errorSubCode: String
) {
    /**
     * Declared outside the constructor, so equals ignores it and copy takes a fresh timestamp.
     */
    val errorTime = CommonUtils.Helpers.currentTimestamp()
}
