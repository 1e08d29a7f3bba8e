/*
 * Holds a rending type, code, detail code and url, using the same keys as NoticeItem's first
 * rending group plus "rendingUrl".
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class RendingInfo implements Serializable {

    @SerializedName("rendingType")
    public String mRendingType = null;

    @SerializedName("rendingCode")
    public String mRendingCode = null;

    @SerializedName("rendingDetailCode")
    public String mRendingDetailCode = null;

    @SerializedName("rendingUrl")
    public String mRendingUrl = null;

}
