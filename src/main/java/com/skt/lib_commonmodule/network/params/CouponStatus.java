/*
 * Status of one coupon: its number, the remain value as a string, and the JSON type key mapped to
 * couponType.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class CouponStatus extends BaseResponse {
    @SerializedName("coupon")
    public String coupon;
    @SerializedName("remain")
    public String remain;
    @SerializedName("type")
    public String couponType;
}
