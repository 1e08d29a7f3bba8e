/*
 * Serializable Gson model of one gift record: identifiers, status, title and coin value, the
 * GiftItem it belongs to under "category", dates, a pin, an optional modification and a list of
 * history entries. The three inner classes hold the nested image, history and modification
 * objects, and GiftImage is used both by the record and by its modification.
 */
package com.skt.lib_commonmodule.network.params.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftRecord implements Serializable {
    @SerializedName("idx")
    public String mIdx;

    @SerializedName("reqUserType")
    public String mReqUserType;
    @SerializedName("status")
    public String mStatus;
    @SerializedName("historyIdx")
    public String mHistoryIdx;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("coin")
    public int mCoin;
    @SerializedName("category")
    public GiftItem mCategory;
    @SerializedName("regDate")
    public String mRegDate;
    @SerializedName("modDate")
    public String mModDate;
    @SerializedName("pin")
    public String mPin;
    @SerializedName("couponGiftCount")
    public String mCouponGiftCount;

    @SerializedName("modification")
    public GiftModification mModification;
    @SerializedName("paymentDate")
    public String mPaymentDate;
    @SerializedName("historys")
    public ArrayList<GiftHistory> mHistories;

    /**
     * Starts as an empty GiftImage, so when the JSON has no "image" key callers still get an
     * object rather than null.
     */
    @SerializedName("image")
    public GiftImage mImage = new GiftImage();

    public class GiftImage implements Serializable {
        @SerializedName("idx")
        public String mIdx;
        @SerializedName("type")
        public String mType;
        public int mResourceId;
    }

    public class GiftHistory implements Serializable {
        @SerializedName("idx")
        public String mIdx;
        @SerializedName("status")
        public String mStatus;
        @SerializedName("confirmDate")
        public String mConfirmDate;
        @SerializedName("coin")
        public int mCoin;
    }

    public class GiftModification implements Serializable {
        @SerializedName("image")
        public GiftImage mImage;
        @SerializedName("pin")
        public String mPin;
        @SerializedName("coin")
        public int mCoin;
    }
}
