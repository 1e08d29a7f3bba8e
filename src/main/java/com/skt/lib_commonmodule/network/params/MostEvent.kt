/*
 * Gson pair of a non-null type string and an Int count.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class MostEvent(
    @SerializedName("type")
    var type: String,
    @SerializedName("count")
    var count: Int
)
