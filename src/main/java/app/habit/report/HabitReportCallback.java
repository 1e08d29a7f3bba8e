/*
 * Sends every click from a habit list inside a task row to HabitTaskAdapter.onItemAction, which
 * only logs the position.
 */
package app.habit.report;

import android.view.View;

import ui.callback.ItemClickListener;

public final class HabitReportCallback implements ItemClickListener {

    @Override
    public final void onItemClick(View view, int itemPosition, Object item, int viewId) {
            HabitTaskAdapter.onItemAction(view, itemPosition, item, viewId);
    }

}
