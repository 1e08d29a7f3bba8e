package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse extends BaseResponse {
    @SerializedName("id")
    public String userId;
    @SerializedName("realName")
    public String realName;
    @SerializedName("deleteType")
    public String deleteType;
    @SerializedName("googleLocation")
    public String googleLocation;
    @SerializedName("image")
    public String image;
    @SerializedName("pairing")
    public String pairing;
    @SerializedName("terms")
    public ArrayList<TermsItem> terms;
    @SerializedName("blockList")
    public ArrayList<BlockCard> blockList;
    /** The service id that the sign-up check hands back (AuthLayout passes it on to the sign-up). */
    @SerializedName("serviceId")
    public String serviceId;

}
