/*
 * Wraps the airData readings. updateTime has no annotation, so Gson matches it by its field name.
 */
package safety.data;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AirQualityResponse extends BaseResponse {
    @SerializedName("airData")
    public ArrayList<AirQualityInfo> airData;

    public long updateTime;
}
