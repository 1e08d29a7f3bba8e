/*
 * Award response that adds the gift payment date and the coupon number, both as strings, to the
 * BaseResponse fields.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class AwardCouponData extends BaseResponse {

    /** 사은품 지급일 */
    @SerializedName("awardDate")
    public String awardDate;

    /** 쿠폰 번호 */
    @SerializedName("coupon")
    public String coupon;

}
