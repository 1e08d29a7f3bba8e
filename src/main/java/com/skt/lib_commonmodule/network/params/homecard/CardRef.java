/*
 * Gson model pairing a card index with its card name from the response.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import com.google.gson.annotations.SerializedName;

public class CardRef {
    @SerializedName("cardIdx") public String cardIndex;
    @SerializedName("card") public String card;
}
