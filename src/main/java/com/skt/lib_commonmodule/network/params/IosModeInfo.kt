/*
 * Gson mode payload whose fields are all nullable with no defaults. modificationDate,
 * restrictionCount and data are read-only, while startDate and endDate are vars.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class IosModeInfo(
    @SerializedName("modificationDate")
    val modificationDate: String?,

    @SerializedName("restrictionCount")
    val restrictionCount: Int?,

    @SerializedName("startDate")
    var startDate: String?,

    @SerializedName("endDate")
    var endDate: String?,

    @SerializedName("data")
    val data: String?)
