/*
 * Response body whose JSON list key fills appSummaries. The list starts empty, so it stays empty
 * rather than null when the key is absent.
 */
package usage;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class AppSummaryListResponse extends BaseResponse {
    @SerializedName("list")
    public ArrayList<AppSummary> appSummaries = new ArrayList<>();
}
