/*
 * Gson pair of nullable mode and modificationDate strings, neither given a default.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosSelectedMode (
    @SerializedName("mode")
    val mode: String?,

    @SerializedName("modificationDate")
    val modificationDate: String?)
