/*
 * Holds one authorization status and its modification date; either may be null in the JSON.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class AuthorizationStatus(
    @SerializedName(value = "status")
    val status: String?,
    @SerializedName(value = "modificationDate")
    val modificationDate: String?,
)
