package cb;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * A review to write or change: its text and the rate items ("G", "N" or "B"), each checked ("1")
 * or not.
 */
public class ReviewDetail extends BaseResponse {
    @SerializedName("review")
    public String review;
    @SerializedName("items")
    public List<Item> items;

    public static class Item {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("desc")
        public String desc;
        @SerializedName("checked")
        public String checked;
    }
}
