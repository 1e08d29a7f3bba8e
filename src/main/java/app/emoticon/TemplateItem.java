package app.emoticon;

import java.io.Serializable;

/**
 * One template image of an emoticon category, built from an {@link TemplateEmoticonItem} of the catalogue
 * (EmoticonTemplate.getEmoticonList). The code is the category type ("C001", ...), the name the
 * image's idx.
 */
public class TemplateItem implements Serializable {

    private final String type;
    private final String idx;
    private final String imageUrl;
    private final String thumbnailUrl;
    private final String maskUrl;
    private final String title;
    private final String product;
    private final String badgeUrl;
    /** "1" when the picture must be cropped before it is put in the template. */
    private final String needCrop;

    public TemplateItem(String type, String idx, String imageUrl, String thumbnailUrl, String maskUrl,
                        String title, String product, String badgeUrl, String needCrop) {
        this.type = type;
        this.idx = idx;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.maskUrl = maskUrl;
        this.title = title;
        this.product = product;
        this.badgeUrl = badgeUrl;
        this.needCrop = needCrop;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return type;
    }

    public String getId() {
        return idx;
    }

    public String getName() {
        return idx;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPreviewUrl() {
        return thumbnailUrl;
    }

    /** What a template card shows for a category other than "C001": the thumbnail. */
    public String getImageName() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    /** The mask that the template camera lays over the picture (category "C001"). */
    public String getMaskUrl() {
        return maskUrl;
    }

    public boolean getNeedsCrop() {
        return "1".equals(needCrop);
    }

    /** Identifies the template across categories: the category type and the image idx. */
    public String getSelectionKey() {
        return type + ":" + idx;
    }
}
