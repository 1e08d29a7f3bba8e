/*
 * Serializable Gson model for an emoticon template, holding its type, name, idx, name and icon
 * images, and its emoticon entries; getEmoticonList flattens those entries into TemplateItem
 * objects stamped with the template's type.
 */
package app.emoticon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmoticonTemplate implements Serializable {
    @SerializedName("type")
    public String mType;
    @SerializedName("name")
    public String mName;
    @SerializedName("idx")
    public String mIdx = null;
    @SerializedName("nameImage")
    public String mNameImage = null;
    @SerializedName("image")
    public String mIconImage = null;

    @SerializedName("emoticonList")
    public ArrayList<TemplateEmoticonItem> mImageIdxList = null;

    public EmoticonTemplate(String type, String name) {
        mType = type;
        mName = name;
    }

    public ArrayList<TemplateItem> getEmoticonList() {
        ArrayList<TemplateItem> items = new ArrayList<>();

        // A missing or empty emoticonList gives an empty list; otherwise each entry keeps its
        // order, URLs, title, product, badge and crop flag.
        if (mImageIdxList != null && !mImageIdxList.isEmpty()) {
            for (TemplateEmoticonItem e : mImageIdxList) {
                items.add(new TemplateItem(mType, e.mIdx, e.mImageUrl, e.mThumbnailUrl, e.mMaskImageUrl, e.mTitle, e.mProduct, e.mBadgeImageUrl, e.mNeedCrop));
            }
        }
        return items;
    }
}
