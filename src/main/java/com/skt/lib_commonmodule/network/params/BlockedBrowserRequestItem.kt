/*
 * Gson entry for a webList list, holding non-null packageIdx and status strings.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class BlockedBrowserRequestItem(
    @SerializedName("packageIdx")
    val packageIdx: String,
    @SerializedName("status")
    val status: String
)
