package safety.data;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import d9.c_2;

public class AirQualityResponse extends BaseResponse {
    @c_2("airData")
    public ArrayList<AirQualityInfo> airData;

    /**
     * Has no key annotation, unlike airData, and stays 0 until assigned.
     */
    public long updateTime;
}
