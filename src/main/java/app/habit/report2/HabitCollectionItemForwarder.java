/*
 * Adapts ItemClickListener for the collection list by routing each item click, with its view,
 * position, item object and animation resource, to HabitCollectionFragment.forwardItemClick for
 * the fragment given at construction.
 */
package app.habit.report2;

import android.view.View;

import ui.callback.ItemClickListener;

public final class HabitCollectionItemForwarder implements ItemClickListener {
    public final HabitCollectionFragment fragment;

    public HabitCollectionItemForwarder(HabitCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(
            View view,
            int position,
            Object dto,
            int animationResource) {
        HabitCollectionFragment.forwardItemClick(fragment, view, position, dto, animationResource);
    }

}
