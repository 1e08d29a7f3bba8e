/*
 * Maps one message box entry with its content, message, parent and child ids, type, text,
 * registration date, and two landing codes.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageItem implements Serializable {

    @SerializedName("contentId")
    public String mContentId;

    @SerializedName("contentSubId")
    public String mContentSubId;

    @SerializedName("landingCode")
    public String mLandingCode;

    @SerializedName("messageId")
    public String mMessageId;

    @SerializedName("parentId")
    public String mMessageParentId;

    @SerializedName("childId")
    public String mMessageChildId;

    @SerializedName("type")
    public String mType;

    @SerializedName("content")
    public String mContent;

    @SerializedName("regDate")
    public String mRegDate;

    /**
     * Filled only from the "rendingCode" key, independently of landingCode, so either one can be
     * set while the other is null.
     */
    @SerializedName("rendingCode")
    public String mRendingCode;
}
