/*
 * Separates the current user, self, from the other members of a talk.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TalkUserList extends BaseResponse {
    @SerializedName("self")
    public TalkResponseUserData self;

    @SerializedName("member")
    public ArrayList<TalkResponseUserData> member;
}
