package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

/**
 * Whose current location KidzApi.getNowLocation asks for: the child's id, sent as "id" like
 * ChildApiService.getNowLocation sends it.
 */
public class NowLocationRequest {
    @SerializedName("id")
    public String id;
}
