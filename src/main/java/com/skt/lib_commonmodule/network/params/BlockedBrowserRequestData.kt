/*
 * Gson payload with a nullable childId and a non-null list of webList items.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class BlockedBrowserRequestData(
    @SerializedName("childId")
    val childId: String?,

    @SerializedName("webList")
    val webList: List<BlockedBrowserRequestItem>
) : BaseResponse()
