/*
 * Sleep-mode request body; every field is a null-defaulted var, so it can be created empty and
 * filled in afterwards.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosSleepDataRequest(
    @SerializedName("childId")
    var childId: String? = null,
    @SerializedName("modificationDate")
    var modificationDate: String? = null,
    @SerializedName("shareData")
    var shareData: ShareData? = null,
    @SerializedName("sleepMode")
    var sleepMode: IosSleepModeInfo? = null
)
