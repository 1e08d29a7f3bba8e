package app.res;

/**
 * The dialog and text field styles under the names that the code uses (aapt's R.style).
 */
public final class DialogConfig {

    private DialogConfig() {
    }
    public static final int LoadingDialogDimWhite = R.style.LoadingDialogDimWhite;
    public static final int PCEditTextCursorDrawable = R.style.PCEditTextCursorDrawable;
    public static final int n_dialog = R.style.n_dialog;
}
