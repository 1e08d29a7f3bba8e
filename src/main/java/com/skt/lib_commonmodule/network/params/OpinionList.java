/*
 * Wraps a page of opinion entries with a total count.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class OpinionList extends BaseResponse implements Serializable{

    /**
     * An int, so it reads 0 when the key is absent.
     */
    @SerializedName("totalCount")
    public int mTotalCount;

    /**
     * Starts empty rather than null.
     */
    @SerializedName("opinion")
    public ArrayList<OpinionItem> mOpinionList = new ArrayList<>();
}
