/*
 * Maps a response carrying several groups of CardItem cards, namely the main, iOS, mini, service
 * and mini service lists, plus a block list of BlockCard entries.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.homecard.CardItem;

import java.util.ArrayList;

public class HomeCardList extends BaseResponse {
    @SerializedName("cardList")
    public ArrayList<CardItem> cardList;

    @SerializedName("blockList")
    public ArrayList<BlockCard> blockList;

    /**
     * None of these lists has an initializer, so each is null when its key is missing from the
     * response.
     */
    @SerializedName("iosCardList")
    public ArrayList<CardItem> iosCardList;
    @SerializedName("miniCardList")
    public ArrayList<CardItem> miniCardList;
    @SerializedName("serviceCardList")
    public ArrayList<CardItem> serviceCardList;
    @SerializedName("miniServiceCardList")
    public ArrayList<CardItem> miniServiceCardList;

}
