/*
 * Gson holder of four nullable strings, all defaulting to null, so the class can be built with no
 * arguments.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosAdvancedModeInfo (
    @SerializedName("modificationDate")
    var modificationDate: String? = null,
    @SerializedName("startDate")
    var startDate: String? = null,
    @SerializedName("endDate")
    var endDate: String? = null,
    @SerializedName("data")
    var data: String? = null
)
