/*
 * Gson response model that adds an emoticon idx to the shared BaseResponse fields.
 */
package app.emoticon;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class EmoticonDetail extends BaseResponse {
    @SerializedName("idx")
    public String idx = null;
}
