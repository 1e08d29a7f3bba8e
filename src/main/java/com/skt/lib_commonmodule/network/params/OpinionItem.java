/*
 * Carries one opinion entry as received: index, registration date, content and answer, all Strings
 * that start null.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OpinionItem extends BaseResponse implements Serializable {

    @SerializedName("idx")
    public String mIdx = null;

    @SerializedName("regDate")
    public String mRegDate = null;

    @SerializedName("content")
    public String mContent = null;

    @SerializedName("answer")
    public String mAnswer = null;
}
