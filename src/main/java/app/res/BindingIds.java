package app.res;

/**
 * The ids of the data binding variables under the names that the binding classes use; all (0)
 * stands for every variable at once.
 */
public final class BindingIds {

    private BindingIds() {
    }
    public static final int all = 0;
    public static final int fensaRenViewModel = 1;
    public static final int imageUrl = 2;
    public static final int item = 3;
    public static final int templateViewModel = 4;
    public static final int viewData = 5;
    public static final int viewModel = 6;
    public static final int visible = 7;
}
