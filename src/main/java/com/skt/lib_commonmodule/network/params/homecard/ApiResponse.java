package com.skt.lib_commonmodule.network.params.homecard;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonArray;

/**
 *  공통 response 처리
 *  result / return / error / resultCode 등으로 조합된 데이터를 공통으로 처리한다.
 */
public class ApiResponse {
    /**
     * These fields are package-private; Gson fills them by reflection, but only this package can
     * read them.
     */
    @SerializedName("code") String code;
    @SerializedName("time") String time;
    @SerializedName("response") public JsonArray response;
}
