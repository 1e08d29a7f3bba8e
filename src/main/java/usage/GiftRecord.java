/*
 * Response body for one gift record. The JSON id key fills giftRecordId, and giftIdx, mode,
 * duration and complete are also kept as unparsed strings.
 */
package usage;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class GiftRecord extends BaseResponse {
    @SerializedName("id")
    public String giftRecordId;
    @SerializedName("giftIdx")
    public String giftIdx;
    @SerializedName("mode")
    public String mode;
    @SerializedName("duration")
    public String duration;
    @SerializedName("complete")
    public String complete;
}
