package res;

/**
 * The app's id resources under the names that the code uses; each value is the id that aapt
 * gives the resource in R.
 */
public final class Id {

    private Id() {
    }
    public static final int fl_single_view = R.id.fl_single_view;
    public static final int home_base_card_view = R.id.home_base_card_view;
    public static final int home_card_radio_indicator = R.id.home_card_radio_indicator;
    public static final int large_image = R.id.large_image;
    public static final int layout_alpha = R.id.layout_alpha;
    public static final int layout_alpha_btn = R.id.layout_alpha_btn;
    public static final int rl_viewpager_layout = R.id.rl_viewpager_layout;
    public static final int vp_home_base_card_view = R.id.vp_home_base_card_view;
}
