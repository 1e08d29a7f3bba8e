/*
 * Copies R.styleable entries for the custom views' attributes. Each int[] lists the attribute ids
 * of one declare-styleable set, and each int after it is an index into that array. The arrays go
 * to obtainStyledAttributes, and the index constants pick values out of the TypedArray it returns.
 */
package app.res;

/**
 * The app's styleable attribute sets and indices under the names that the code uses (aapt's
 * R.styleable).
 */
public final class StyleableRes {

    private StyleableRes() {
    }
    /**
     * Each array is the same object as its R.styleable field. Writing into it would change what
     * every reader of either field sees.
     */
    public static final int[] CommonCheckBox = R.styleable.CommonCheckBox;
    /**
     * An index is only valid with its own array. CommonCheckBox_isDarkMode indexes
     * CommonCheckBox's TypedArray, not the TypedArray of another set.
     */
    public static final int CommonCheckBox_isDarkMode = R.styleable.CommonCheckBox_isDarkMode;
    public static final int[] CommonIconProgressBar = R.styleable.CommonIconProgressBar;
    /**
     * Index constants are positions in an array, not attribute ids. They cannot be passed where an
     * attribute id is expected.
     */
    public static final int CommonIconProgressBar_defaultHorizontalPadding = R.styleable.CommonIconProgressBar_defaultHorizontalPadding;
    public static final int CommonIconProgressBar_imgDrawable = R.styleable.CommonIconProgressBar_imgDrawable;
    public static final int[] CommonTxtBtn = R.styleable.CommonTxtBtn;
    public static final int CommonTxtBtn_isSmall = R.styleable.CommonTxtBtn_isSmall;
    public static final int[] DynamicHeightScrollView = R.styleable.DynamicHeightScrollView;
    public static final int DynamicHeightScrollView_maxHeight = R.styleable.DynamicHeightScrollView_maxHeight;
    public static final int[] LimitCountLayout = R.styleable.LimitCountLayout;
    public static final int LimitCountLayout_countText = R.styleable.LimitCountLayout_countText;
    public static final int LimitCountLayout_descStringRes = R.styleable.LimitCountLayout_descStringRes;
    public static final int LimitCountLayout_iconDrawableRes = R.styleable.LimitCountLayout_iconDrawableRes;
    public static final int LimitCountLayout_isVisibleBottomDivider = R.styleable.LimitCountLayout_isVisibleBottomDivider;
    /**
     * The attribute sets are not in alphabetical order here, unlike the attributes inside each
     * set.
     */
    public static final int[] AppUsageStick = R.styleable.AppUsageStick;
    public static final int AppUsageStick_bg_color = R.styleable.AppUsageStick_bg_color;
    public static final int AppUsageStick_radius = R.styleable.AppUsageStick_radius;
    public static final int AppUsageStick_value_color = R.styleable.AppUsageStick_value_color;
    /**
     * All nine EmojiSlider index constants refer to the one EmojiSlider array.
     */
    public static final int[] EmojiSlider = R.styleable.EmojiSlider;
    public static final int EmojiSlider_es_bar_progress_color_end = R.styleable.EmojiSlider_es_bar_progress_color_end;
    public static final int EmojiSlider_es_bar_progress_color_start = R.styleable.EmojiSlider_es_bar_progress_color_start;
    public static final int EmojiSlider_es_bar_track_color = R.styleable.EmojiSlider_es_bar_track_color;
    public static final int EmojiSlider_es_enable_thumb = R.styleable.EmojiSlider_es_enable_thumb;
    public static final int EmojiSlider_es_progress_value = R.styleable.EmojiSlider_es_progress_value;
    public static final int EmojiSlider_es_radius = R.styleable.EmojiSlider_es_radius;
    public static final int EmojiSlider_es_total_height = R.styleable.EmojiSlider_es_total_height;
    public static final int EmojiSlider_es_track_height = R.styleable.EmojiSlider_es_track_height;
    public static final int EmojiSlider_es_vertical_gravity = R.styleable.EmojiSlider_es_vertical_gravity;
    /**
     * HalfArcGauge_strokeWidth is read from a TypedArray obtained with HalfArcGauge.
     */
    public static final int[] HalfArcGauge = R.styleable.HalfArcGauge;
    public static final int HalfArcGauge_strokeWidth = R.styleable.HalfArcGauge_strokeWidth;
}
