/*
 * Holds a supervision type and its modification date; both may be null.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosSupervision(
    @SerializedName(value = "type")
    val type: String?,
    @SerializedName(value = "modificationDate")
    val modificationDate: String?

)
