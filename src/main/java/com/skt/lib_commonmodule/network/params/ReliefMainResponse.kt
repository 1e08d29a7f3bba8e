/*
 * Holds a status, the eventUseYn value and an optional MostEvent, all read from the JSON response.
 */
package com.skt.lib_commonmodule.network.params

import com.google.gson.annotations.SerializedName

data class ReliefMainResponse(
    @SerializedName(value = "status")
    val status: String,
    @SerializedName(value = "eventUseYn")
    val eventUseYn: String,
    @SerializedName(value = "mostEvent")
    val mostEvent: MostEvent?,


    ): BaseResponse()
