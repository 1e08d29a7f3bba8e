/*
 * Holds web domain filter data and its modification date; both may be null.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosWebDomainFilter(
    @SerializedName("data")
    val data: String?,
    @SerializedName("modificationDate")
    val modificationDate: String?,
)
