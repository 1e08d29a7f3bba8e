/*
 * Wraps a notice list and its total count; notices is null, not empty, when the key is absent.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class NoticeList extends BaseResponse {

    @SerializedName("notice")
    public ArrayList<NoticeItem> notices = null;

    /**
     * The count arrives as a String, so it has to be parsed before any arithmetic.
     */
    @SerializedName("totalCount")
    public String totalCount = null;
}
