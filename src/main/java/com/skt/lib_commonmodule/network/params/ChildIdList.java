/*
 * Pairs a child id with a list of idx strings; idxs starts as an empty list, so a newly built
 * instance has a non-null list to add to.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ChildIdList extends BaseResponse implements Serializable {
    @SerializedName("childId")
    public String childId;
    @SerializedName("idxs")
    public ArrayList<String> idxs = new ArrayList<String>();
}
