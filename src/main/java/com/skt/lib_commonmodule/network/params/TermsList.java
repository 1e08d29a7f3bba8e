/*
 * Wraps the terms entries read from a response.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TermsList extends BaseResponse {

    /**
     * Null rather than empty when the key is absent.
     */
    @SerializedName("terms")
    public ArrayList<TermsItem> terms = null;

}
