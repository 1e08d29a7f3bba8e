/*
 * Maps one card's identifier, usage flag and position within a device card list.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class CardOrder {

    @SerializedName("card")
    public String card;

    @SerializedName("used")
    public int used;

    @SerializedName("order")
    public int order;

    /**
     * Leaves card null and both ints at 0.
     */
    public CardOrder() {

    }

    /**
     * Stores the flag as a number, so true becomes 1 and false becomes 0.
     */
    public CardOrder(String card, boolean used, int order) {
        this.card = card;
        this.used = used ? 1 : 0;
        this.order = order;
    }
}
