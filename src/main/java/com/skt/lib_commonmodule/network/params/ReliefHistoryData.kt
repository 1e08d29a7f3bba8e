/*
 * One history entry pairing a type with a date, both declared as non-null strings.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class ReliefHistoryData(
    @SerializedName("type")
    var type: String,
    @SerializedName("date")
    var date: String
)
