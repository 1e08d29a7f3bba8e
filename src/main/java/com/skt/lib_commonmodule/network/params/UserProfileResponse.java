/*
 * Signed-in user's profile: identity and contact fields, terms, several card lists for different
 * layouts, and a block list. Two helpers scan terms. hasUnapprovedTerms reports whether any term
 * lacks approval, and hasNoModifyData reports whether no term carries modify data. Both treat a
 * null terms list as having nothing to report.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.homecard.CardItem;
import com.skt.lib_commonmodule.util.StringUtil;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponse extends BaseResponse {
    @SerializedName("id")
    public String userId;
    @SerializedName("tid")
    public String tid;
    @SerializedName("tname")
    public String tname;
    @SerializedName("email")
    public String email;
    @SerializedName("sex")
    public String sex;
    @SerializedName("birthDay")
    public String birthDay;
    @SerializedName("image")
    public String image;
    @SerializedName("mdn")
    public String mdn;
    @SerializedName("niceMdn")
    public String niceMdn;
    @SerializedName("terms")
    public ArrayList<TermsItem> terms;
    @SerializedName("ci")
    public String ci;
    @SerializedName("userType")
    public String userType;
    @SerializedName("prevId")
    public String prevId;
    @SerializedName("welcome")
    public String welcome;
    /**
     * Each card layout has its own list field; this class does not merge or filter them.
     */
    @SerializedName("cardList")
    public ArrayList<CardItem> cardList;
    @SerializedName("iosCardList")
    public ArrayList<CardItem> iosCardList;
    @SerializedName("serviceCardList")
    public ArrayList<CardItem> serviceCardList;
    @SerializedName("miniCardList")
    public ArrayList<CardItem> miniCardList;
    @SerializedName("miniServiceCardList")
    public ArrayList<CardItem> miniServiceCardList;
    @SerializedName("blockList")
    public ArrayList<BlockCard> blockList;

    /**
     * Returns true at the first item whose mApprove is not 1; a null or empty list gives false.
     * Example: approvals 1, 1, 0 return true on the third item.
     */
    public boolean hasUnapprovedTerms() {
        if (terms != null) {
            for (TermsItem item : terms) {
                if (item.mApprove != 1) { // 1: 승인
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false as soon as one item has non-blank mModifyData, otherwise true, including for a
     * null or empty list. Example: values null, "", "x" give false on the third item.
     */
    public boolean hasNoModifyData() {
        if (terms != null) {
            for (TermsItem item : terms) {
                if (!StringUtil.isNullOrBlank(item.mModifyData)) {
                    return false;
                }
            }
        }
        return true;
    }
}
