/*
 * One message record with content id, type, text, request id, registration date and a landing
 * target, all strings. The messageContentId and messageType keys map to mContentId and mType.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class MessageData implements Serializable
{
    @SerializedName("messageContentId")
    public String mContentId;

    @SerializedName("messageType")
    public String mType;

    @SerializedName("message")
    public String mMessage;

    @SerializedName("requestId")
    public String mRequestId;

    @SerializedName("regDate")
    public String mRegDate;

    /**
     * These landing keys match those of MarketingData.MarketingItem and are passed through
     * unresolved.
     */
    @SerializedName("landingType")
    public String mLandingType;

    @SerializedName("landingCode")
    public String mLandingCode;

    @SerializedName("landingUrl")
    public String mLandingUrl;
    @SerializedName("landingIdx")
    public String mLandingIdx;
}
