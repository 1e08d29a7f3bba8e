/*
 * Holds one HabitCategoryFragment for its lifetime so a list adapter can route item clicks into
 * that fragment through a static entry point. This class does no filtering or conversion.
 */
package app.habit3;

import android.view.View;

/**
 * Forwards list item clicks to HabitCategoryFragment.dispatchCategoryClick, passing every argument
 * through unchanged.
 */
public final class ListItemClickAdapter implements ui.callback.ItemClickListener {
    public final HabitCategoryFragment fragment;

    public ListItemClickAdapter(HabitCategoryFragment habitCategoryFragment) {
        this.fragment = habitCategoryFragment;
    }

    @Override
    public final void onItemClick(View view, int position, Object item, int viewType) {
        HabitCategoryFragment habitCategoryFragment = this.fragment;
        HabitCategoryFragment.dispatchCategoryClick(habitCategoryFragment, view, position, item, viewType);
    }
}
