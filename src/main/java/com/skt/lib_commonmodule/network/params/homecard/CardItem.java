/*
 * Gson model of one card entry, holding its card and group indexes, card name, banner type, title
 * and order, all kept as the strings received.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import com.google.gson.annotations.SerializedName;

public class CardItem {
    @SerializedName("cardIdx")
    public String cardIndex;
    @SerializedName("groupIdx")
    public String groupIndex;
    @SerializedName("card")
    public String card;
    @SerializedName("bannerType")
    public String bannerType;
    @SerializedName("cardTitle")
    public String title;
    @SerializedName("order")
    public String order;
}
