package app.tutorial;

/**
 * One page of a service guide or tutorial: its image, text and title, and whether the page shows
 * the page indicator and can finish the guide.
 */
public class GuideItem {

    public final String imageUrl;
    public final int contentRes;
    public final int titleRes;
    public final boolean hasIndicator;
    public final boolean completable;

    public GuideItem(String imageUrl, int contentRes, int titleRes, boolean hasIndicator, boolean completable) {
        this.imageUrl = imageUrl;
        this.contentRes = contentRes;
        this.titleRes = titleRes;
        this.hasIndicator = hasIndicator;
        this.completable = completable;
    }
}
