/*
 * Holds one term's idx and approve value, serialized by Gson under those names; SurveyFragment
 * gets a list of them from EventTermsAdapter and sends it in a SurveyRequest.
 */
package app.coupon;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class TermsAgreement extends BaseResponse {
    @SerializedName("idx")
    public String idx;
    public String getIdx() { return this.idx; }
    @SerializedName("approve")
    public String approve;

    public String getApprove() { return this.approve; }
    public void setApprove(String approve) { this.approve = approve; }

    public TermsAgreement(String idx, String approve)
    {
        this.idx = idx;
        this.approve = approve;
    }

}
