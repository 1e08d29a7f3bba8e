package resources;

/**
 * The app's attribute ids under the names that the code uses (aapt's R.attr).
 */
public final class AttrRes {

    private AttrRes() {
    }
    public static final int state_opened = R.attr.state_opened;
}
