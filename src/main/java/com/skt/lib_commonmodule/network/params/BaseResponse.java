/*
 * Envelope shared by the response models that extend it: Gson maps code and time as strings and
 * keeps response as an unparsed JsonElement.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("code")
    public String code;
    @SerializedName("time")
    public String time;
    @SerializedName("response")
    public JsonElement response;
}
