/*
 * Maps a single fcmId string.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class FcmInfo {
    @SerializedName("fcmId")
    public String fcmId;
}
