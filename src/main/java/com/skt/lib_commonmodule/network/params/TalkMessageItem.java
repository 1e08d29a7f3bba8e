/*
 * Describes one talk message with id, type, text, date, image, shape, thumbnail, play time and
 * status. Every field is a String, including date and playTime, and it is the element type of
 * TalkMessageList.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class TalkMessageItem {

    @SerializedName("id")
    public String id;

    @SerializedName("messageType")
    public String messageType;

    @SerializedName("message")
    public String message;

    /**
     * Kept as text, unlike TalkSummary's times, which are longs.
     */
    @SerializedName("date")
    public String date;

    @SerializedName("image")
    public String image;

    @SerializedName("shape")
    public String shape;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("playTime")
    public String playTime;

    @SerializedName("status")
    public String status;

}
