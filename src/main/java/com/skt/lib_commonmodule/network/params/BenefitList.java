/*
 * Maps a response whose "benefit" key holds the benefit entries as CouponInfo items.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BenefitList extends BaseResponse implements Serializable {
    @SerializedName("benefit")
    public ArrayList<CouponInfo> mBenefitList;
}
