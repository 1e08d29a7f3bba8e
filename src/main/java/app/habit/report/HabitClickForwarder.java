/*
 * Relays clicks from a nested habit list to its owning ReportAdapter through dispatchHabitClick,
 * which logs the position before calling the adapter's listener.
 */
package app.habit.report;

import android.view.View;

import ui.callback.ItemClickListener;

public final class HabitClickForwarder implements ItemClickListener {
        public final ReportAdapter owner;
        public HabitClickForwarder(ReportAdapter owner) { this.owner = owner; }
        @Override public final void onItemClick(View view, int index, Object item, int offset) {
            ReportAdapter.dispatchHabitClick(owner, view, index, item, offset);
        }
    }
