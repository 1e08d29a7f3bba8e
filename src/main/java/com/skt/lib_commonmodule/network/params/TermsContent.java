/*
 * Holds one terms document's version and content text.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TermsContent extends BaseResponse implements Serializable {

    @SerializedName("version")
    public String mVersion;

    @SerializedName("content")
    public String mContent;
}
