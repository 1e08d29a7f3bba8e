/*
 * One page of safety facilities plus a cursor string, parsed by Gson alongside the common
 * BaseResponse fields.
 */
package safety.data;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class SafetyListResponse extends BaseResponse {
    @SerializedName("cursor")
    public String cursor;

    @SerializedName("safetyList")
    public ArrayList<SafetyInfo> safetyList;
}
