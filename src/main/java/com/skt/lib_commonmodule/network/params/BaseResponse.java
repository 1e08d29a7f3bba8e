package com.skt.lib_commonmodule.network.params;

import jsonmodel.ResponseInfo;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("code")
    public String code;
    @SerializedName("time")
    public String time;
    @SerializedName("response")
    public ResponseInfo response;
}
