/*
 * Summarizes one talk with its index, type, users, read time and last message details.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TalkSummary {
    @SerializedName("talkIdx")
    public String talkIdx;

    @SerializedName("talkType")
    public String talkType;

    /**
     * No initializer, so null when absent.
     */
    @SerializedName("users")
    public ArrayList<TalkResponseUserData> users;

    /**
     * readTime and lastSendTime are longs, so they read 0 when their keys are absent, while the
     * String fields stay null.
     */
    @SerializedName("readTime")
    public long readTime;

    @SerializedName("lastMessageType")
    public String lastMessageType;

    @SerializedName("lastMessage")
    public String lastMessage;

    @SerializedName("lastSendTime")
    public long lastSendTime;
}
