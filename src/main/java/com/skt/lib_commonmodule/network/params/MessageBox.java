/*
 * Maps a message box response with a total count kept as text, a list of received messages and a
 * list of request messages.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageBox extends BaseResponse implements Serializable {

    @SerializedName("totalCount")
    public String mTotalCount;

    /**
     * Both lists start empty, so a response without these keys still gives non-null lists. An
     * explicit JSON null replaces them with null.
     */
    @SerializedName("message")
    public ArrayList<MessageItem> mMessageBoxList = new ArrayList<>();

    @SerializedName("reqMessage")
    public ArrayList<MessageData> mReqMessageBoxList = new ArrayList<>();
}
