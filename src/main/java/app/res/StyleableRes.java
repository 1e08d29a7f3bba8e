package app.res;

/**
 * The app's styleable attribute sets and indices under the names that the code uses (aapt's
 * R.styleable).
 */
public final class StyleableRes {

    private StyleableRes() {
    }
    public static final int[] CommonCheckBox = R.styleable.CommonCheckBox;
    public static final int CommonCheckBox_isDarkMode = R.styleable.CommonCheckBox_isDarkMode;
    public static final int[] CommonIconProgressBar = R.styleable.CommonIconProgressBar;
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
}
