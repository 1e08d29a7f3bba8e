/*
 * Response body reporting a unit, a total and a remaining amount, all as strings, together with
 * the legalRepresentative value.
 */
package usage;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class QuotaInfo extends BaseResponse {
    @SerializedName("unit")
    public String unit;
    @SerializedName("total")
    public String total;
    @SerializedName("remain")
    public String remain;
    @SerializedName("legalRepresentative")
    public String legalRepresentative;
}
