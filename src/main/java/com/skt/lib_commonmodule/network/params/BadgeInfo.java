/*
 * Maps a response that adds a newBadge string to BaseResponse.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class BadgeInfo extends BaseResponse {
    @SerializedName("newBadge")
    public String newBadge;
}
