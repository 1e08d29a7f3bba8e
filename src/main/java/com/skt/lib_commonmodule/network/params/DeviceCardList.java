/*
 * Maps a response that names a device together with its ordered cards (CardOrder) and its blocked
 * cards (BlockCard).
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeviceCardList extends BaseResponse {

    @SerializedName("device")
    public String device;

    @SerializedName("cardList")
    public ArrayList<CardOrder> cardList;

    @SerializedName("blockList")
    public ArrayList<BlockCard> blockList;
}
