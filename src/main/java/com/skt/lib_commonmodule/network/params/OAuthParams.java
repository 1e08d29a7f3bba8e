/*
 * Holds clientSecret, nonce and state as Strings that Gson reads from a response extending
 * BaseResponse.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class OAuthParams  extends BaseResponse{

    @SerializedName("clientSecret")
    public String clientSecret;

    @SerializedName("nonce")
    public String nonce;

    @SerializedName("state")
    public String state;
}
