package app.emoticon;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import model.ImageItem;

/**
 * The emoticons that the server recommends for a habit.
 */
public class ApiResponse extends BaseResponse {
    @SerializedName("data")
    private List<ImageItem> data;

    public List<ImageItem> getData() {
        return data;
    }
}
