/*
 * Gson model of a response listing gift categories, where each category holds its GiftItem entries
 * under the JSON key "contents".
 */
package com.skt.lib_commonmodule.network.params.gift;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GiftCategoryList extends BaseResponse {

    public class GiftCategory {
        @SerializedName("contents")
        public ArrayList<GiftItem> contents;
    }

    @SerializedName("categoryList")
    public ArrayList<GiftCategory> categoryList;
}
