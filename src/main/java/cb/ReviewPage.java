package cb;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * A page of an app's reviews: the reviews, the total count, the cursor of the next page and
 * whether there is one ("1").
 */
public class ReviewPage extends BaseResponse {
    @SerializedName("reviews")
    public List<ReviewDto> reviews;
    @SerializedName("totalCount")
    public Long totalCount;
    @SerializedName("cursor")
    public String cursor;
    @SerializedName("hasMore")
    public String hasMore;
}
