/*
 * Maps a user response with mdn, name, email, birth, sex, image, mdn type and referral code, added
 * to BaseResponse.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo extends BaseResponse implements Serializable {

    @SerializedName("mdn")
    public String mMdn;

    @SerializedName("name")
    public String mName;

    @SerializedName("email")
    public String mEmail;

    @SerializedName("birth")
    public String mBirth;

    @SerializedName("sex")
    public String mSex;

    @SerializedName("image")
    public String mImage;

    @SerializedName("mdnType")
    public String mMdnType;

    /**
     * Unlike the other fields it has no m prefix, but it maps from "referralCode" in the same way.
     */
    @SerializedName("referralCode")
    public String referralCode;


}
