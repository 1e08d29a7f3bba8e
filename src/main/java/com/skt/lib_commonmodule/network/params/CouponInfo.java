/*
 * Maps one benefit entry, as held in BenefitList, with its type, title, category, content, image,
 * dates and a nested SurveyData detail.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponInfo implements Serializable {

    /**
     * The type codes B001 to B008 come in limited and infinity pairs for the term, plain, landing
     * and answer kinds.
     */
    public static String COUPON_TERM_LIMITED = "B001";

    public static String COUPON_TERM_INFINITY = "B002";

    public static String COUPON_LIMITED = "B003";

    public static String COUPON_INFINITY = "B004";

    public static String COUPON_LANDING = "B005";

    public static String COUPON_LANDING_INFINITY = "B006";

    public static String COUPON_ANSWER = "B007";

    public static String COUPON_ANSWER_INFINITY = "B008";

    @SerializedName("idx")
    public String mIdx;

    @SerializedName("type")
    public String mType;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("categoryIdx")
    public String categoryIdx;

    @SerializedName("categoryTitle")
    public String categoryTitle;

    @SerializedName("content")
    public String mContent;

    @SerializedName("image")
    public String mImage;

    @SerializedName("startDate")
    public String mStartDate;

    @SerializedName("endDate")
    public String mEndDate;

    /**
     * The nested "detail" object is read as SurveyData and stays null when the key is absent.
     */
    @SerializedName("detail")
    public SurveyData mDetail;
}
