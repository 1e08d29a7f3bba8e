/*
 * Relays clicks from a task group's nested habit list to its owning ReportAdapter through
 * dispatchTaskClick, which calls the listener without logging.
 */
package app.habit.report;

import android.view.View;

import ui.callback.ItemClickListener;

public final class TaskClickForwarder implements ItemClickListener {
        public final ReportAdapter owner;
        public TaskClickForwarder(ReportAdapter owner) { this.owner = owner; }
        @Override public final void onItemClick(View view, int index, Object item, int offset) {
            ReportAdapter.dispatchTaskClick(owner, view, index, item, offset);
        }
    }
