/*
 * Marketing response with two lists of MarketingItem, one under marketing and one under kids. Each
 * item carries event and content type, content text, an image index, a button label and a landing
 * target. The static code strings give names to fixed code values in P, R and E groups. Nothing in
 * this class compares them against the items.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class MarketingData extends BaseResponse {

    public static String codeP001 = "P001";
    public static String codeP002 = "P002";
    public static String codeP003 = "P003";
    public static String codeP004 = "P004";
    public static String codeP005 = "P005";
    public static String codeP006 = "P006";
    public static String codeP007 = "P007";
    public static String codeP008 = "P008";
    public static String codeR001 = "R001";
    public static String codeR002 = "R002";
    public static String codeE001 = "E001";

    @SerializedName("marketing")
    public ArrayList<MarketingItem> marketing;
    @SerializedName("kids")
    public ArrayList<MarketingItem> kids;


    /**
     * Non-static inner class, so each item is tied to an enclosing MarketingData instance; both
     * lists use this same shape.
     */
    public class MarketingItem
    {
        @SerializedName("eventType")
        public String eventType;
        /**
         * The JSON key type maps to contentType, unlike eventType, which keeps its key name.
         */
        @SerializedName("type")
        public String contentType;
        @SerializedName("contentIdx")
        public String contentIdx;
        @SerializedName("contentTitle")
        public String contentTitle;
        @SerializedName("contentSubTitle")
        public String contentSubTitle;
        @SerializedName("imageIdx")
        public String imageIdx;
        @SerializedName("buttonName")
        public String buttonName;
        @SerializedName("content")
        public String content;
        /**
         * These four landing fields together describe where a tap leads; this class stores them
         * without resolving the target.
         */
        @SerializedName("landingType")
        public String landingType;
        @SerializedName("landingCode")
        public String landingCode;
        @SerializedName("landingIdx")
        public String landingIdx;
        @SerializedName("landingUrl")
        public String landingUrl;

    }

}
