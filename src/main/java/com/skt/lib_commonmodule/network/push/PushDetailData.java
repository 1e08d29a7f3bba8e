/*
 * Holds the detail fields of a push message, each bound to its JSON key by Gson's @SerializedName.
 * Most String fields start as an empty string, so a key missing from the JSON leaves "" rather
 * than null when the object is built through its no-argument constructor; an explicit JSON null
 * still stores null. mDate starts at 0, mContentSubId at null and mTalkIdxList as an empty list.
 * Being Serializable, an instance can be carried as an Intent or Bundle extra.
 */
package com.skt.lib_commonmodule.network.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PushDetailData implements Serializable {
    @SerializedName("childId")
    public String mChildId = "";
    @SerializedName("childName")
    public String mChildName = "";
    @SerializedName("parentId")
    public String mParentId = "";
    @SerializedName("isFirst")
    public String mIsFirst = "";
    @SerializedName("deleteType")
    public String mDeleteType = "";
    /**
     * The only numeric field, so a missing key leaves 0 here rather than an empty string.
     */
    @SerializedName("date")
    public long mDate;
    @SerializedName("from")
    public String mFrom = "";
    @SerializedName("contentId")
    public String mContentId = "";
    @SerializedName("requestDate")
    public String mRequestDate = "";
    @SerializedName("responseDate")
    public String mResponseDate = "";
    @SerializedName("transmission")
    public String mTransmission = "";
    @SerializedName("lat")
    public String mLat = "";
    @SerializedName("lon")
    public String mLon = "";
    @SerializedName("error")
    public String mError = "";
    @SerializedName("measurement")
    public String mMeasurement = "";
    /**
     * Unlike its neighbours this field has no initializer, so code reading it must handle null
     * when the key is absent.
     */
    @SerializedName("contentSubId")
    public String mContentSubId;
    @SerializedName("tId")
    public String mTid = "";
    @SerializedName("couponId")
    public String mCouponId = "";
    @SerializedName("couponType")
    public String mCouponType = "";
    @SerializedName("couponName")
    public String mCouponName = "";
    @SerializedName("couponImage")
    public String mCouponImage = "";
    @SerializedName("publishCom")
    public String mPublishCom = "";
    @SerializedName("useageRange")
    public String mUseageRange = "";
    @SerializedName("possYn")
    public String mPossYn = "";
    @SerializedName("placeName")
    public String mPlaceName = "";
    @SerializedName("parentName")
    public String mParentName = "";
    @SerializedName("sTime")
    public String mSTime = "";
    @SerializedName("eTime")
    public String mETime = "";
    @SerializedName("modeIdx")
    public String mModeIdx = "";
    @SerializedName("packageName")
    public String mPackageName = "";
    @SerializedName("requestId")
    public String mRequestId = "";
    @SerializedName("count")
    public String mCount = "";
    @SerializedName("outUrl")
    public String mOutUrl = "";
    @SerializedName("appName")
    public String mAppName = "";

    @SerializedName("schoolCode")
    public String mSchoolCode = "";
    @SerializedName("talkIdx")
    public String mTalkIdx = "";
    @SerializedName("id")
    public String mId = "";
    /**
     * Starts as an empty list, so callers can iterate it even when the JSON has no talkIdxList
     * key.
     */
    @SerializedName("talkIdxList")
    public ArrayList<String> mTalkIdxList = new ArrayList<>();
    @SerializedName("talkType")
    public String mTalkType = "";
    @SerializedName("volume")
    public String volume = "";

}
