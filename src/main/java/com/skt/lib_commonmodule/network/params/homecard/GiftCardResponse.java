/*
 * Models the gift home card: Gson fills giftData from "data" with a challenge total and a list of
 * gift records.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import com.google.gson.annotations.SerializedName;

import com.skt.lib_commonmodule.network.params.gift.GiftRecord;

import java.util.ArrayList;

import app.home.card.CardConstants;

public class GiftCardResponse extends HomeCardResponse{
    public class GiftData{
        @SerializedName("challengeTotalCount")
        public int challengeTotalCount;
        @SerializedName("gifts")
        public ArrayList<GiftRecord> gifts;
    }

    @SerializedName("data")  public GiftData giftData;

    /**
     * Fixed to the GIFT flag, so the card type does not depend on the payload.
     */
    @Override
    public int getType(){
        return CardConstants.CardFlag.GIFT.getValue();
    }
}
