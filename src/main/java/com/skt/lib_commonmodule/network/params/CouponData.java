/*
 * One coupon as the server lists it, with validity dates, usage text and image, landing links, a
 * marketing index and a copy flag.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class CouponData implements Serializable {


    /**
     * copyEnable holds this value when the coupon may be copied.
     */
    public static final String COUPON_COPY_ENABLE = "1";

    @SerializedName("coupon")
    public String coupon;
    @SerializedName("couponTitle")
    public String couponTitle;
    /**
     * beginDate and expireDate stay raw strings; no date parsing or range check happens here.
     */
    @SerializedName("beginDate")
    public String beginDate;
    @SerializedName("expireDate")
    public String expireDate;
    @SerializedName("methodText")
    public String methodText;
    @SerializedName("methodImage")
    public String methodImage;
    
    @SerializedName("eventUrl")
    public String eventUrl;
    @SerializedName("landingTitle")
    public String landingTitle;
    @SerializedName("landingUrl")
    public String landingUrl;
    
    // 쿠폰 복사 가능 유무 체크용
    @SerializedName("copyEnable")
    public String copyEnable;
    
    // 마켓팅 IDX
    @SerializedName("marketingIdx")
    public String marketingIdx;
    
    // 이벤트 링크명
    @SerializedName("eventLandingName")
    public String eventLandingName;

}
