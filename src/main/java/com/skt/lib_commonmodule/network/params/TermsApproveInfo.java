/*
 * Records one term's approval with index, type and approve value, all Strings.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class TermsApproveInfo {

    public TermsApproveInfo(String idx, String type, String approve) {
        this.idx = idx;
        this.type = type;
        this.approve = approve;
    }

    @SerializedName("idx")
    public String idx;

    @SerializedName("type")
    public String type;

    @SerializedName("approve")
    public String approve;

    /**
     * Each value is wrapped in single quotes, so idx "3", type "T001" and a null approve print as
     * TermsApproveInfo{idx='3', type='T001', approve='null'}.
     */
    @Override
    public String toString() {
        return "TermsApproveInfo{" +
                "idx='" + idx + '\'' +
                ", type='" + type + '\'' +
                ", approve='" + approve + '\'' +
                '}';
    }
}
