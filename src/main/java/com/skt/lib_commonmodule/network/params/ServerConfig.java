/*
 * Maps the server environment settings from JSON keys that carry an "m" prefix, which the field
 * names drop.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

/**
 * 서버 환경 설정
 */
public class ServerConfig  {

    @SerializedName("mServerAPI")
    public String serverApi;

    @SerializedName("mPay")
    public String pay;

    @SerializedName("mShopMenu")
    public String shopMenu;

    @SerializedName("mPush")
    public String push;

    @SerializedName("mLocationAPI")
    public String locationApi;

    /**
     * Read by NiceErrorUtil.getNiceServerUrl, which falls back to a built-in address when this
     * value is null or blank.
     */
    @SerializedName("mNice")
    public String niceUrl;

    @SerializedName("mSchoolNews")
    public String schoolNews;

    @SerializedName("mPhoneNumber")
    public String phoneNumber;

    /**
     * Each boolean flag is false when its key is absent.
     */
    @SerializedName("mIsShowNormalLog")
    public boolean isShowNormalLog;

    @SerializedName("mIsShowNetworkLog")
    public boolean isShowNetworkLog;

    @SerializedName("mIsStopDeviceAdmin")
    public boolean isStopDeviceAdmin;

    @SerializedName("mUserType")
    public String userType;
}
