/*
 * Gson model of a gift response that can carry a single GiftRecord under "gift", a list of them
 * under "gifts", a cursor string, counts, a top message and three date strings; keys the response
 * leaves out keep object fields null.
 */
package com.skt.lib_commonmodule.network.params.gift;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GiftListResponse extends BaseResponse {
    @SerializedName("cursor")
    public String cursor;
    @SerializedName("gift")
    public GiftRecord gift;
    @SerializedName("gifts")
    public ArrayList<GiftRecord> gifts;

    /**
     * Primitive int, so an absent "coin" key reads as 0 rather than null; totalCount behaves the
     * same way.
     */
    @SerializedName("coin")
    public int coin;

    @SerializedName("progressNewDate")
    public String progressNewDate;
    @SerializedName("receiveNewDate")
    public String receiveNewDate;
    @SerializedName("hopeNewDate")
    public String hopeNewDate;

    @SerializedName("topMessage")
    public String topMessage;
    @SerializedName("totalCount")
    public int totalCount;
}
