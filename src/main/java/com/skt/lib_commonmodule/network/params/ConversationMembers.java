/*
 * Holds the conversation member list read from a response.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ConversationMembers extends BaseResponse {

    /**
     * Starts as an empty list, so it stays empty rather than null when the key is missing.
     */
    @SerializedName("memberList")
    public ArrayList<ConversationUserData> memberList = new ArrayList<>();
}
