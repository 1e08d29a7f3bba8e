/*
 * Pairs a talk index with message text.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class TalkMessageRequest extends BaseResponse {

    @SerializedName("talkIdx")
    public String talkIdx;

    @SerializedName("message")
    public String message;
}
