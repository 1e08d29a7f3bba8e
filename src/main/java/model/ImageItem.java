package model;

import com.google.gson.annotations.SerializedName;

/**
 * A recommended emoticon: its code, its message and the address of its image.
 */
public class ImageItem {
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("url")
    private String url;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
