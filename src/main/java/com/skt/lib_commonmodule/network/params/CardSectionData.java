/*
 * Card section response: section-level fields plus a list array that Gson turns into
 * CardSectionItem entries, under the shared response envelope.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * 카드 섹션 데이터
 */
public class CardSectionData extends BaseResponse implements Serializable {

    @SerializedName("idx")
    public String idx;
    @SerializedName("parentIdx")
    public String parentIdx;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("image")
    public String mainImage;
    /**
     * Integer rather than int, so a missing limitCount stays null instead of becoming 0.
     */
    @SerializedName("limitCount")
    public Integer limitCount;
    @SerializedName("list")
    public ArrayList<CardSectionItem> list;

    /**
     * Non-static inner class, so each item belongs to an enclosing CardSectionData instance.
     */
    public class CardSectionItem implements Serializable {

        @SerializedName("idx")
        public String idx;
        @SerializedName("type")
        public String type;
        @SerializedName("titleType")
        public String titleType;
        @SerializedName("titleImage")
        public String titleImage;
        @SerializedName("titleText")
        public String titleText;

        /**
         * These two fields carry no SerializedName, so Gson matches them by their Java names,
         * subTitle and limitCount; limitCount stays null when absent.
         */
        public String subTitle;
        public Integer limitCount;
    }
}
