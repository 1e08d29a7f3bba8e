/*
 * Requests a talk by index for a list of users.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TalkUserRequest {

    @SerializedName("talkIdx")
    public String talkIdx;

    /**
     * Starts empty, so callers can add entries directly.
     */
    @SerializedName("userList")
    public ArrayList<TalkUserParam> userList = new ArrayList<>();
}
