/*
 * Wraps the nullable AuthorizationStatus read from the "authorizationStatus" key of a
 * BaseResponse.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class AuthorizationStatusResponse(
    @SerializedName(value = "authorizationStatus")
    val authorizationStatus: AuthorizationStatus?

):BaseResponse()
