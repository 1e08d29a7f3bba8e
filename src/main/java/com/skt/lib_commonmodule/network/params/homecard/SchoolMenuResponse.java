/*
 * Models the school menu card: Gson fills data from "data" with the school code and name, the
 * education office code and a list of allergy codes.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.home.card.CardConstants;

/**
 * 학교 메뉴 카드 응답.
 */
public class SchoolMenuResponse extends HomeCardResponse {

    @Override
    public int getType() {
        return CardConstants.CardFlag.SCHOOL_MENU.getValue();
    }

    public class SchoolMenuData{
        @SerializedName("sdSchoolCode")     public String schoolCode;       //학교 코드 반환
        @SerializedName("sdSchoolName")     public String schoolName;       //학교 이름 반환
        @SerializedName("educationCode")    public String educationCode;    //교육청 코드
        @SerializedName("allergyCode")      public ArrayList<String> allergyCodes;     //알러지 코드
    }
    /**
     * Null when the response has no "data" object, so callers check it before use.
     */
    @SerializedName("data")  public SchoolMenuData data;
}
