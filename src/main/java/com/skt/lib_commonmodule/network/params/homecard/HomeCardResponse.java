/*
 * Base for every home card response: it holds the result code and card info from Gson, plus a type
 * that subclasses report through getType.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import app.home.card.CardConstants;

import com.google.gson.annotations.SerializedName;

/**
 * 홈 카드 응답 기본 클래스
 */
public class HomeCardResponse {
    @SerializedName("resultCode")
    public String resultCode;

    @SerializedName("cardInfo")
    public String cardInfo;

    public boolean active;
    public int type;

    private String note = "";

    public HomeCardResponse(){

    }

    public int getType(){
        return CardConstants.CardFlag.BASE.getValue();
    }
    /**
     * BannerCardResponse reads this value back in getType; the other subclasses return a fixed
     * flag.
     */
    public void setType(int type){
        this.type = type;
    }
}
