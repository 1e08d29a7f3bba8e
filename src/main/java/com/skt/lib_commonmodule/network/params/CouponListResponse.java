/*
 * Response envelope whose couponList array Gson reads into CouponData entries.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CouponListResponse extends BaseResponse {
    @SerializedName("couponList")
    public ArrayList<CouponData> couponList;
}
