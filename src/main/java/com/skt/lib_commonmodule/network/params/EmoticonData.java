/*
 * Emoticon request record: Gson maps emoticon, mode, image and request details plus a package and
 * application name, each as a string. Field names differ from JSON keys, so the SerializedName
 * values are what must match the server.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class EmoticonData extends BaseResponse implements Serializable {

    @SerializedName("emoticon")
    public String emoticon;
    /**
     * The idx key maps to mIdx while id maps to mId; these are two separate values.
     */
    @SerializedName("idx")
    public String mIdx;
    @SerializedName("name")
    public String mName;
    @SerializedName("modeIdx")
    public String mModeIdx;
    @SerializedName("image")
    public String mImage;
    @SerializedName("id")
    public String mId;
    @SerializedName("reqDate")
    public String mReqDate;
    @SerializedName("reqContent")
    public String mReqContent;
    /**
     * duration is kept as a string with no unit or parsing applied here.
     */
    @SerializedName("duration")
    public String mDuration;

    /** 신청 상태 **/
    @SerializedName("acceptability")
    public String mAcceptability;

    @SerializedName("packageName")
    public String mPackageName;
    @SerializedName("applicationName")
    public String mApplationName;

}
