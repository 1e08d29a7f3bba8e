package app.emoticon;

/**
 * One image of a custom emoticon set (CustomEmoticon.getEmoticonItems): its idx and image URL. The
 * idx is also the name of the image's file in the local custom emoticon folder; "ADD" marks the add
 * button that EmoticonManager puts first.
 */
public class EmoticonItem {

    private String code;
    private String imageUrl;

    public EmoticonItem() {
    }

    public EmoticonItem(String code, String imageUrl) {
        this.code = code;
        this.imageUrl = imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
