package cb;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * The most used apps (of all users) that the review invitation offers.
 */
public class AppDetail extends BaseResponse {
    @SerializedName("items")
    public List<Item> items;

    public static class Item {
        @SerializedName("packageName")
        public String packageName;
        @SerializedName("version")
        public String version;
        @SerializedName("appName")
        public String appName;
        @SerializedName("thumbnail")
        public String thumbnail;
    }
}
