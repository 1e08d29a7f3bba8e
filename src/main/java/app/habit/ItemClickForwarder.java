/*
 * Adapts the list click callback to a HabitTitleFragment. It passes every click, with its view,
 * position, item and view type, to that fragment's static dispatcher.
 */
package app.habit;

import android.view.View;

import ui.callback.ItemClickListener;

public final class ItemClickForwarder implements ItemClickListener {
    public final HabitTitleFragment fragment;

    public ItemClickForwarder(HabitTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position, Object item, int viewType) {
        HabitTitleFragment.dispatchItemClick(fragment, view, position, item, viewType);
    }
}
