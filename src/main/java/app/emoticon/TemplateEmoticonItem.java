/*
 * Serializable Gson model for one emoticon inside a template; it adds idx, title, image,
 * thumbnail, mask, product, badge and crop fields, which EmoticonTemplate copies into
 * TemplateItem.
 */
package app.emoticon;

import app.emoticon2.EmoticonItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplateEmoticonItem extends EmoticonItem implements Serializable {

    @SerializedName("idx")
    public String mIdx = null;

    @SerializedName("title")
    public String mTitle = null;

    @SerializedName("image")
    public String mImageUrl = null;

    @SerializedName("thumbnail")
    public String mThumbnailUrl = null;

    @SerializedName("mask")
    public String mMaskImageUrl = null;

    @SerializedName("product")
    public String mProduct = null;

    @SerializedName("badge")
    public String mBadgeImageUrl = null;

    /**
     * Stays "1" when the JSON has no cropYn value.
     */
    @SerializedName("cropYn")
    public String mNeedCrop = "1";

    public boolean mSelected = false;
}
