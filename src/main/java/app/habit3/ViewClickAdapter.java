/*
 * Routes item clicks from the HabitExpertAdapter built in
 * HabitCategoryExpertFragment.bindListeners to the fragment's static handleItemClick. That method
 * calls the private onItemClicked, where only HabitSummary items are acted on.
 */
package app.habit3;

import android.view.View;

public final class ViewClickAdapter implements ui.callback.ItemClickListener {
    public final HabitCategoryExpertFragment fragment;

    public ViewClickAdapter(HabitCategoryExpertFragment habitCategoryExpertFragment) {
        this.fragment = habitCategoryExpertFragment;
    }

    @Override
    public final void onItemClick(View view, int position, Object item, int viewType) {
        HabitCategoryExpertFragment habitCategoryExpertFragment = this.fragment;
        HabitCategoryExpertFragment.handleItemClick(habitCategoryExpertFragment, view, position, item, viewType);
    }
}
