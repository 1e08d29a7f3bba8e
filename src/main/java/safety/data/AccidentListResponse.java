/*
 * One page of accident entries plus a cursor string, parsed by Gson on top of the common
 * BaseResponse fields.
 */
package safety.data;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AccidentListResponse extends BaseResponse {
    @SerializedName("cursor")
    public String cursor;

    @SerializedName("accidentList")
    public ArrayList<AccidentInfo> accidentList;
}
