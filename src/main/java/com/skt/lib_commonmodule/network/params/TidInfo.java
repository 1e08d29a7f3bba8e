/*
 * Maps a response carrying a tid string and its type string.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TidInfo extends BaseResponse implements Serializable {

    @SerializedName("tid")
    public String mTid;

    @SerializedName("type")
    public String mType;
}
