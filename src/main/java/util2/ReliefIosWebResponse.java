package util2;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

import java.util.ArrayList;

/**
 * The web filter policy of an iOS child (relief/ios/web): which filter is chosen (all sites but
 * the allowed ones blocked, automatic adult-site blocking, or only the listed sites blocked) and
 * the two site lists. Sent back as it is to save a change.
 */
public class ReliefIosWebResponse extends BaseResponse {
    @SerializedName("childId")
    public String childId;
    @SerializedName("policyId")
    private String policyId;
    @SerializedName("allowList")
    public ArrayList<ReliefWebItem> allowList = new ArrayList<>();
    @SerializedName("blockList")
    public ArrayList<ReliefWebItem> blockList = new ArrayList<>();

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
