package res;

/**
 * The app's layout resources under the names that the code uses; each value is the id that aapt
 * gives the resource in R.
 */
public final class Layout {

    private Layout() {
    }
    public static final int com_hm_basecard_layout = R.layout.com_hm_basecard_layout;
    public static final int phm_banner_card_large_image_layout = R.layout.phm_banner_card_large_image_layout;
    public static final int phm_banner_card_text_layout = R.layout.phm_banner_card_text_layout;
}
