/*
 * Exposes one view id, view_tree_lifecycle_owner, as a compile-time int constant.
 */
package app.resid2;

public final class ViewIds {
    public static final int view_tree_lifecycle_owner = 2131364665;
}
