/*
 * Survey screen data: intro image, text and button labels, questions that hold their own answers,
 * terms to agree to, a landing target and coupon counts. Answers nest inside each question, so
 * each question carries its own answer list. landing and coupon start as empty objects, so reading
 * them when the JSON omits those keys does not meet null.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SurveyData implements Serializable {

    @SerializedName("image")
    public String mImage;

    @SerializedName("content")
    public String mContent;

    @SerializedName("button")
    public String mButton;

    @SerializedName("surveyButton")
    public String surveyButton;

    @SerializedName("questions")
    public ArrayList<SurveyQuestion> questions;

    @SerializedName("terms")
    public ArrayList<SurveyTerm> terms;

    @SerializedName("landing")
    public LandingData landing = new LandingData();

    @SerializedName("coupon")
    public CouponInfo coupon = new CouponInfo();

    /**
     * eventYn is a string flag; nothing here converts it to a boolean.
     */
    @SerializedName("eventYn")
    public String eventYn;

    public class SurveyQuestion implements Serializable {

        @SerializedName("idx")
        public String idx;

        @SerializedName("type")
        public String type;

        @SerializedName("title")
        public String title;

        /**
         * mandatory is a raw string in questions and terms alike; its values are not checked here.
         */
        @SerializedName("mandatory")
        public String mandatory;

        /**
         * The JSON key answers maps to answerInfos.
         */
        @SerializedName("answers")
        public ArrayList<SurveyAnswer> answerInfos;

        public class SurveyAnswer implements Serializable {

            @SerializedName("idx")
            public String idx;

            @SerializedName("title")
            public String title;
        }
    }

    public class SurveyTerm implements Serializable {

        @SerializedName("idx")
        public String idx;

        @SerializedName("title")
        public String title;

        /**
         * The JSON key content maps to contents.
         */
        @SerializedName("content")
        public String contents;

        @SerializedName("mandatory")
        public String mandatory;
    }

    public class LandingData implements Serializable {

        @SerializedName("type")
        public String type;

        @SerializedName("url")
        public String url;

        @SerializedName("loginNeedYn")
        public String loginNeedYn;
    }

    public class CouponInfo implements Serializable {

        /**
         * Primitive ints, so missing issued or remain keys read as 0 rather than null.
         */
        @SerializedName("issued")
        public int issued;

        @SerializedName("remain")
        public int remain;
    }
}
