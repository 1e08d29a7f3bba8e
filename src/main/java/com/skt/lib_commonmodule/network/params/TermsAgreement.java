/*
 * Terms agreement response whose terms field holds the agreement flag as a string.
 */
package com.skt.lib_commonmodule.network.params;

import com.skt.lib_commonmodule.util.StringUtil;

import com.google.gson.annotations.SerializedName;

public class TermsAgreement extends BaseResponse {
    @SerializedName("terms")
    public String terms;

    /**
     * True only for exactly "1"; null, blank, "0" or " 1" all give false.
     */
    public boolean isTermsAgreed() {
        return !StringUtil.isNullOrBlank(terms) && terms.equals("1");
    }
}
