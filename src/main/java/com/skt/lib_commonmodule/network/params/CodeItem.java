/*
 * Response that maps idx and the lower-case JSON key codea onto codeA, both starting null.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class CodeItem extends BaseResponse {
    @SerializedName("idx")
    public String idx = null;
    @SerializedName("codea")
    public String codeA = null;
}
