/*
 * Holds one push message, either parsed from JSON through the @SerializedName keys or built
 * locally by the constructors, each of which fills a subset of fields. It is Serializable and
 * travels between components as the KEY_PUSH_DATA intent extra. Every JSON-mapped String defaults
 * to "", so unset fields read as empty. Detail values are reached only through mMessageDetail,
 * whose getters return null, or -1 for the date, when it is null.
 */
package com.skt.lib_commonmodule.network.push;

import com.skt.lib_commonmodule.util.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PushData implements Serializable {
    @SerializedName("messageId")
    public String mMessageId = "";
    @SerializedName("messageCode")
    public String mMessageCode = "";
    @SerializedName("messageContent")
    public String mMessageContent = "";
    @SerializedName("messageType")
    public String mMessageType = "";
    @SerializedName("messageRendingType")
    public String mMessageRendingType = "";
    /**
     * The JSON key messageLandingCode fills this field, which getPageCode and setPageCode read and
     * write.
     */
    @SerializedName("messageLandingCode")
    public String mMessageRendingCode = "";
    @SerializedName("messageTitle")
    public String mMessageTitle = "";
    @SerializedName("messageBtn1")
    public String mMessageBtn1 = "";
    @SerializedName("messageBtn2")
    public String mMessageBtn2 = "";
    @SerializedName("messageRendingURL")
    public String mMessageRendingURL = "";
    /**
     * Non-null by default. The getters below guard against null, but setChildId, setChildName
     * and setDetailContentsId require it to be non-null.
     */
    @SerializedName("messageDetail")
    public PushDetailData mMessageDetail = new PushDetailData();
    @SerializedName("notificationTitle")
    public String mNotificationTitle = "";
    @SerializedName("image")
    public String mImageUrl = "";

    /**
     * Assigned by showNotify from PushConst.getNotiId before the push is posted.
     */
    public int mNotiId;
    public int mImgResId = 0;
    /**
     * Null by default. Notification text uses it when not blank and otherwise falls back to
     * mMessageContent.
     */
    public String mNotiMsg;

    /**
     * Fields not passed to a constructor keep their "" defaults and a non-null mMessageDetail.
     */
    public PushData(String pageCode) {
        this.mMessageRendingCode = pageCode;
    }

    /**
     * The second argument is stored as the message content, which is the popup text.
     */
    public PushData(String pageCode, String code) {
        this.mMessageContent = code;
        this.mMessageRendingCode = pageCode;
    }

    public PushData(String messageCode, String pageCode, String code) {
        this.mMessageCode = messageCode;
        this.mMessageContent = code;
        this.mMessageRendingCode = pageCode;
    }

    /**
     * A blank or null rightBtnTitle or pageCode keeps the "" default, while leftBtnTitle is stored
     * as given, even if null.
     */
    public PushData(String messageCode, String title, String body, int img, String leftBtnTitle, String rightBtnTitle, String pageCode) {
        this.mMessageCode = messageCode;
        this.mMessageTitle = title;
        this.mMessageContent = body;
        this.mImgResId = img;
        this.mMessageBtn1 = leftBtnTitle;

        if (!StringUtil.isNullOrBlank(rightBtnTitle)) {
            this.mMessageBtn2 = rightBtnTitle;
        }

        if (!StringUtil.isNullOrBlank(pageCode)) {
            this.mMessageRendingCode = pageCode;
        }
    }

    /**
     * title goes into mMessageContent, shown by the popup, and notiBody into mNotiMsg, used for
     * the notification text.
     */
    public PushData(String messageCode, String pageCode, String title, String notiBody) {
        this.mMessageCode = messageCode;
        this.mMessageContent = title;
        this.mMessageRendingCode = pageCode;
        this.mNotiMsg = notiBody;
    }

    /**
     * Same rules as the image constructor above, but mImgResId stays 0.
     */
    public PushData(String messageCode, String title, String body, String leftBtnTitle, String rightBtnTitle, String pageCode) {
        this.mMessageCode = messageCode;
        this.mMessageTitle = title;
        this.mMessageContent = body;
        this.mMessageBtn1 = leftBtnTitle;

        if (!StringUtil.isNullOrBlank(rightBtnTitle)) {
            this.mMessageBtn2 = rightBtnTitle;
        }

        if (!StringUtil.isNullOrBlank(pageCode)) {
            this.mMessageRendingCode = pageCode;
        }
    }

    public String getChildName() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mChildName;
    }

    public String getCid() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mChildId;
    }

    public String getContentId() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mContentId;
    }

    /**
     * -1 marks a missing detail, so it stays distinct from a real date value.
     */
    public long getDate() {
        if (mMessageDetail == null) {
            return -1;
        }
        return mMessageDetail.mDate;
    }

    public String getDeleteType() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mDeleteType;
    }

    public String getFrom() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mFrom;
    }

    public String getId() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getOutUrl(){
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mOutUrl;
    }

    public String getPageCode() {
        return mMessageRendingCode;
    }

    public String getPid() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mParentId;
    }

    public String getTalkIdx() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mTalkIdx;
    }

    public ArrayList<String> getTalkIdxList() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mTalkIdxList;
    }

    public String getTalkType() {
        if (mMessageDetail == null) {
            return null;
        }
        return mMessageDetail.mTalkType;
    }

    public void setChildId(String childId) {
        mMessageDetail.mChildId = childId;
    }

    public void setChildName(String childName) {
        mMessageDetail.mChildName = childName;
    }

    public void setDetailContentsId(String contentId) {
        mMessageDetail.mContentId = contentId;
    }

    public void setPageCode(String pageCode) {
        this.mMessageRendingCode = pageCode;
    }
}
