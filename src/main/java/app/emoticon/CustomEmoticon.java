/*
 * Gson model for one custom emoticon set, holding a type code that defaults to C001 and its image
 * list; getEmoticonItems turns the images into EmoticonItem objects.
 */
package app.emoticon;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomEmoticon {

    @SerializedName("type")
    public String type = "C001";

    @SerializedName("images")
    public ArrayList<EmoticonImage> images = null;

    public boolean selected = false;

    public ArrayList<EmoticonItem> getEmoticonItems() {
        ArrayList<EmoticonItem> items = new ArrayList<>();

        // Keeps the image order, and each item takes the image's idx and URL.
        for (EmoticonImage e : images) {
            items.add(new EmoticonItem(e.idx, e.imageUrl));
        }

        return items;
    }
}
