/*
 * Carries one notice, with a title, two content blocks, two images, a registration date and two
 * groups of rending type, code and detail code. Every field is a String that starts null. Unlike
 * NoticeList, it does not extend BaseResponse, so it is parsed only as an element of that list.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NoticeItem implements Serializable {

    @SerializedName("idx")
    public String mNoticeIdx = null;

    @SerializedName("title")
    public String mNoticeTitle = null;

    @SerializedName("content")
    public String mNoticeContent = null;

    @SerializedName("image")
    public String mNoticeImage = null;

    /**
     * The field names hide the JSON keys: mNoticeBottonContent comes from "content2", and
     * mNoticeImage02 from "image2".
     */
    @SerializedName("content2")
    public String mNoticeBottonContent = null;

    @SerializedName("image2")
    public String mNoticeImage02 = null;

    @SerializedName("regDate")
    public String mRegDate = null;

    /**
     * The first group is rendingType, rendingCode and rendingDetailCode, and the second group uses
     * the same keys ending in "2". The detail codes lack the mNotice prefix that the other fields
     * use.
     */
    @SerializedName("rendingType")
    public String mNoticeRendingType = null;

    @SerializedName("rendingCode")
    public String mNoticeRendingCode = null;

    @SerializedName("rendingType2")
    public String mNoticeRendingType2 = null;

    @SerializedName("rendingCode2")
    public String mNoticeRendingCode2 = null;

    @SerializedName("rendingDetailCode")
    public String rendingDetailCode = null;

    @SerializedName("rendingDetailCode2")
    public String rendingDetailCode2 = null;

}
