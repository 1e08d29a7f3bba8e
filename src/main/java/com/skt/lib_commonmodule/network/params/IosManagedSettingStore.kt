/*
 * Gson holder of data and modificationDate strings, both nullable and null by default.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosManagedSettingStore(
    @SerializedName("data")
    var data: String? = null,
    @SerializedName("modificationDate")
    var modificationDate: String? = null)
