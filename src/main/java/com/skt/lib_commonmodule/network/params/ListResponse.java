/*
 * Response envelope whose list array is read into AppInfo entries.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ListResponse extends BaseResponse {
    @SerializedName("list")
    public ArrayList<AppInfo> items;
}
