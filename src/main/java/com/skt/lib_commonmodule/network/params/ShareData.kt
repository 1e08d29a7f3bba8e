/*
 * Gson pair of nullable parentId and modificationDate strings, neither given a default.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class ShareData (
    @SerializedName("parentId")
    val parentId: String?,

    @SerializedName("modificationDate")
    val modificationDate: String?
)
