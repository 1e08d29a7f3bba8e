/*
 * Maps one blocked card by its card string, as listed in the block lists of DeviceCardList and
 * HomeCardList.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class BlockCard {

    @SerializedName("card")
    public String card;
}
