/*
 * Pairs one default parent with the full parent list.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ParentListData extends BaseResponse{
    @SerializedName("defaultParent")
    public ParentInfo defaultParent;
    /**
     * This list has no initializer, so it is null when the key is missing.
     */
    @SerializedName("parents")
    public ArrayList<ParentInfo> parents;
}
