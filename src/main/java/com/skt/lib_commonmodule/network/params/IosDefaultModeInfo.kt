/*
 * Gson pair of nullable type and modificationDate strings, neither given a default.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosDefaultModeInfo (
    @SerializedName("type")
    val type: String?,

    @SerializedName("modificationDate")
    val modificationDate: String?)
