/*
 * Groups int constants naming the base, default, dark and light CardView styles.
 */
package cardview.res;

/**
 * Styles for CardView.
 */
final public class CardViewStyles {
    public static final int Base_CardView = 2132017177;
    public static final int CardView = 2132017452;
    public static final int CardView_Dark = 2132017453;
    public static final int CardView_Light = 2132017454;
}
