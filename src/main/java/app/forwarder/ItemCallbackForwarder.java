/*
 * Forwards an item click, with its view, position, item and type, to
 * HabitDetailFragment.forwardCompleteItemClick for the fragment held since construction.
 */
package app.forwarder;

import android.view.View;

import ui.callback.ItemClickListener;

public final class ItemCallbackForwarder implements ItemClickListener {
    public final HabitDetailFragment owner;
    public ItemCallbackForwarder(HabitDetailFragment owner) { this.owner = owner; }
    @Override public final void onItemClick(View view, int position, Object item, int type) { HabitDetailFragment.forwardCompleteItemClick(owner, view, position, item, type); }
}
