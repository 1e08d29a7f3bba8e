/*
 * Gson model pairing an emoticon idx with its image URL, read from "image".
 */
package app.emoticon;

import com.google.gson.annotations.SerializedName;

public class EmoticonImage {

    @SerializedName("idx")
    public String idx = null;

    @SerializedName("image")
    public String imageUrl = null;
}
