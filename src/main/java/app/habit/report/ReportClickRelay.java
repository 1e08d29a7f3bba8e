/*
 * Holds no state and forwards each click's four arguments unchanged to the static
 * HabitCategoryAdapter.onItemAction.
 */
package app.habit.report;

import android.view.View;

import ui.callback.ItemClickListener;

public final class ReportClickRelay implements ItemClickListener {
    @Override public final void onItemClick(View view, int index, Object item, int offset) {
        HabitCategoryAdapter.onItemAction(view, index, item, offset);
    }
}
