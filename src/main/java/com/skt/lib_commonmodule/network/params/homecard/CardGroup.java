/*
 * Gson model of a card group: its id and the card references listed under "cardList".
 */
package com.skt.lib_commonmodule.network.params.homecard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardGroup {
    @SerializedName("id") public String groupId;
    @SerializedName("cardList") public ArrayList<CardRef> cards;
}
