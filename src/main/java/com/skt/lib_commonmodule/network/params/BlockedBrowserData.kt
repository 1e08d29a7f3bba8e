/*
 * Carries a child's browser list read from JSON and converts it into a BlockedBrowserRequestData
 * that keeps only each item's index and status.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class BlockedBrowserData(
    @SerializedName("childId")
    var childId: String?,
    @SerializedName("browserList")
    val browserList: List<BlockedBrowserItem>
) : BaseResponse() {
    fun copy(): BlockedBrowserData {
        // The JSON round trip builds new item objects, so changing the copy leaves this one
        // unchanged.
        val temp = Gson().toJson(this)
        return Gson().fromJson(temp, BlockedBrowserData::class.java)
    }

    fun toRequest(): BlockedBrowserRequestData {
        val browserReqList = browserList.map { item ->
            BlockedBrowserRequestItem(
                packageIdx = item.packageIdx,
                status = item.status
            )
        }
        return BlockedBrowserRequestData(childId = childId, webList = browserReqList.toMutableList())
    }

}
