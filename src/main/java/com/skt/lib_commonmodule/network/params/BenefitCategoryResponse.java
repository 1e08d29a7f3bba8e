/*
 * Response holding the benefit categories; each entry of the benefitCategory array becomes one
 * BenefitItem.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class BenefitCategoryResponse extends BaseResponse implements Serializable {
    @SerializedName("benefitCategory")
    public ArrayList<BenefitItem> mBenefitCategoryList;
}
