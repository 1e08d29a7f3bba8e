/*
 * One page of medical facilities plus a cursor string, parsed by Gson alongside the common
 * BaseResponse fields.
 */
package safety.data;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class MedicalListResponse extends BaseResponse {
    @SerializedName("cursor")
    public String cursor;

    @SerializedName("medicalList")
    public ArrayList<MedicalFacility> medicalList;
}
