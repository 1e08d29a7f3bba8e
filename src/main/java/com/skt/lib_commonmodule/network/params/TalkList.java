/*
 * Maps a response holding TalkSummary entries, which is null when the talkList key is absent.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TalkList extends BaseResponse {
    @SerializedName("talkList")
    public ArrayList<TalkSummary> talkList;

}
