/*
 * Describes one browser package by its index and two names, with a status that can be changed in
 * place.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class BlockedBrowserItem(
    @SerializedName("packageIdx")
    val packageIdx: String,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("packageKoName")
    val packageKoName: String,
    @SerializedName("status")
    var status: String
)
