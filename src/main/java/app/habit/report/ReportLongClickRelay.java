/*
 * Because the target is static, all instances behave the same, and one shared instance can serve
 * every list that needs this listener.
 */
package app.habit.report;

import android.view.View;

import ui.callback.ItemClickListener;

/**
 * Stateless. Passes every call unchanged to HabitCategoryAdapter.onReportItemAction.
 */
public final class ReportLongClickRelay implements ItemClickListener {
    @Override public final void onItemClick(View view, int index, Object item, int offset) {
        HabitCategoryAdapter.onReportItemAction(view, index, item, offset);
    }
}
