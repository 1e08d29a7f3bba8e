/*
 * Holds a talk index with an image and its thumbnail as Strings read from a response.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class TalkImageInfo extends BaseResponse {

    @SerializedName("talkIdx")
    public String talkIdx;

    @SerializedName("image")
    public String image;

    @SerializedName("thumbnail")
    public String thumbnail;
}
