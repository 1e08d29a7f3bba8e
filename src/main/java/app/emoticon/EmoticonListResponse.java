/*
 * Gson response model with template and custom emoticon lists plus todayCount; getEmoticonSets
 * turns the templates into CategoryItem sets, each carrying its own template's emoticons.
 */
package app.emoticon;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

import java.util.ArrayList;

public class EmoticonListResponse extends BaseResponse {
    @SerializedName("template")
    public ArrayList<EmoticonTemplate> templates = null;

    @SerializedName("custom")
    public ArrayList<CustomEmoticon> customs = null;

    @SerializedName("todayCount")
    public int todayCount;


    public ArrayList<CategoryItem> getEmoticonSets() {
        ArrayList<CategoryItem> sets = new ArrayList<>();

        // Null or empty templates give an empty list, never null; the custom emoticons are not
        // part of the result.
        if (templates != null && !templates.isEmpty()) {
            for (EmoticonTemplate t: templates) {
                sets.add(new CategoryItem(t.mType, t.mName, t.mIconImage, t.mNameImage, t.getEmoticonList()));
            }
        }

        return sets;
    }
}
