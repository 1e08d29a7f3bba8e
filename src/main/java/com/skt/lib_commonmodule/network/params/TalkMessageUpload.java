/*
 * Collects the parts of a talk message to be sent: ids, date, type, text, shape, play time and
 * count. The image and thumbnail are java.io.File objects rather than strings.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.File;

import com.google.gson.annotations.SerializedName;

public class TalkMessageUpload {

    @SerializedName("id")
    public String id;

    @SerializedName("date")
    public String date;

    @SerializedName("talkIdx")
    public String talkIdx;

    @SerializedName("type")
    public String type;

    @SerializedName("message")
    public String message;

    /**
     * The image and thumbnail are File objects, unlike the String image fields in TalkMessageItem.
     */
    @SerializedName("image")
    public File image;

    @SerializedName("shape")
    public String shape;

    @SerializedName("thumbnail")
    public File thumbnail;

    @SerializedName("playTime")
    public String playTime;

    /**
     * The count is text like the other scalar fields.
     */
    @SerializedName("count")
    public String count;

}
