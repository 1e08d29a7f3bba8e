/*
 * One popup entry with index, type and image, plus a button array read into RendingInfo objects,
 * one per button.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class PopupSet implements Serializable {
    @SerializedName("idx")
    public String mIdx;
    @SerializedName("type")
    public String mType;
    @SerializedName("image")
    public String mImage;
    @SerializedName("button")
    public ArrayList<RendingInfo> mButtonList;
}
