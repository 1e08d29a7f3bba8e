package res;

/**
 * The app's dimen resources under the names that the code uses; each value is the id that aapt
 * gives the resource in R.
 */
public final class Dimen {

    private Dimen() {
    }
    public static final int dp_20 = R.dimen.dp_20;
    public static final int dp_8 = R.dimen.dp_8;
}
