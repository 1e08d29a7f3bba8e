/*
 * Popup response listing PopupData groups, with totalCount kept as a string beside the list.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class PopupListResponse extends BaseResponse {
    @SerializedName("totalCount")
    public String totalCount;
    @SerializedName("popup")
    public ArrayList<PopupData> popup;
}
