/*
 * Wraps approval entries under the key "terms".
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TermsApproveRequest {

    /**
     * Starts empty, so callers can add entries directly.
     */
    @SerializedName("terms")
    public ArrayList<TermsApproveInfo> terms = new ArrayList<>();
}
