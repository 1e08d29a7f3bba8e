/*
 * One popup group: the popupGroup key becomes mPopupIdx, its show conditions arrive as a
 * PopupShowCondition, and popupSet holds its PopupSet entries.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class PopupData implements Serializable {
    @SerializedName("popupGroup")
    public String mPopupIdx;
    @SerializedName("popupShowCondition")
    public PopupShowCondition mPopupShowCondition;
    @SerializedName("popupSet")
    public ArrayList<PopupSet> mPopupData;
}
