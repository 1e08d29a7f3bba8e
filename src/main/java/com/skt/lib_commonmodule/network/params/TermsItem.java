/*
 * Describes one terms entry with its code constants.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TermsItem implements Serializable {

    @SerializedName("idx")
    public String mID;

    @SerializedName("regDate")
    public String mDate;

    @SerializedName("name")
    public String mName;

    /**
     * The name hides the key: mData comes from "content", and mModifyData from "revision".
     */
    @SerializedName("content")
    public String mData;

    @SerializedName("type")
    public String mType;

    @SerializedName("version")
    public String mVersion;

    /**
     * The mandatory flag is a String read from "necessariness", not a boolean.
     */
    @SerializedName("necessariness")
    public String mIsMandatory;

    @SerializedName("revision")
    public String mModifyData;

    /**
     * mOrder is text, so comparing it as text would put "10" before "2".
     */
    @SerializedName("order")
    public String mOrder;

    /**
     * An int, so 0 when absent.
     */
    @SerializedName("approve")
    public int mApprove;

    /**
     * It has no annotation, so Gson uses the name "mIsCheck" itself as the key; it starts false.
     */
    public boolean mIsCheck = false;

    /**
     * T000 through T007 are coded types, while TYPE_MARKETING_TERMS uses the word "marketing"
     * instead.
     */
    public static final String TYPE_ALL = "T000";
    public static final String TYPE_USE = "T001";
    public static final String TYPE_PERSON = "T002";
    public static final String TYPE_THIRD = "T003";
    public static final String TYPE_MARKETING = "T004";
    public static final String TYPE_LOCATION = "T005";
    public static final String TYPE_COOKIZSHOP01 = "T006";
    public static final String TYPE_COOKIZSHOP02 = "T007";
    public static final String TYPE_MARKETING_TERMS = "marketing";
}
