/*
 * Groups int constants naming CardView styling attributes such as background colour, corner
 * radius, elevation and content padding, so code can refer to them by name.
 */
package cardview.res;

/**
 * Contains the attribute IDs used by CardView.
 */
final public class CardViewAttrs {
    /**
     * Each value is a static final literal that Java inlines into callers at compile time, so an
     * edit here takes effect only once those callers are recompiled.
     */
    public static final int cardBackgroundColor = 2130968752;
    public static final int cardCornerRadius = 2130968753;
    public static final int cardElevation = 2130968754;
    public static final int cardMaxElevation = 2130968756;
    public static final int cardPreventCornerOverlap = 2130968757;
    public static final int cardUseCompatPadding = 2130968758;
    public static final int cardViewStyle = 2130968759;
    public static final int contentPadding = 2130968924;
    public static final int contentPaddingBottom = 2130968925;
    public static final int contentPaddingLeft = 2130968927;
    public static final int contentPaddingRight = 2130968928;
    public static final int contentPaddingTop = 2130968930;
}
