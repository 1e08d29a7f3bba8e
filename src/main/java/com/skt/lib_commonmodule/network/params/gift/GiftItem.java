/*
 * Serializable Gson model of a single gift entry, with every field a string read from its
 * annotated JSON key.
 */
package com.skt.lib_commonmodule.network.params.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftItem implements Serializable {
    @SerializedName("idx")
    public String mIdx;
    @SerializedName("type")
    public String mType;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("image")
    public String mImage;
    /**
     * Filled from the JSON key "extra", not from a key matching the field name.
     */
    @SerializedName("extra")
    public String mFreeTime;
}
