/*
 * Pairs a user id with a user type for TalkUserRequest.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class TalkUserParam {

    /**
     * Sets both fields; there is no no-argument constructor.
     */
    public TalkUserParam(String id, String userType) {
        this.id = id;
        this.userType = userType;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("userType")
    public String userType;

}
