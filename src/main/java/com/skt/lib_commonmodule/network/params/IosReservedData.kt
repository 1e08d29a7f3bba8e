/*
 * Gson holder of modificationDate and data strings, both nullable and null by default.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosReservedData (
    @SerializedName("modificationDate")
    var modificationDate: String? = null,
    @SerializedName("data")
    var data: String? = null
)
