/*
 * Wraps a list of talk messages and a total count.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TalkMessageList extends BaseResponse {

    /**
     * Arrives as a String.
     */
    @SerializedName("totalCount")
    public String totalCount;

    /**
     * Starts empty rather than null.
     */
    @SerializedName("messageList")
    public ArrayList<TalkMessageItem> messageList = new ArrayList<>();
}
