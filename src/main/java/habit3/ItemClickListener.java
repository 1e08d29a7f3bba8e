/*
 * Relays each item click, with its view, position, item and click type, to the progress fragment's
 * handler for progress-list items.
 */
package habit3;

import android.view.View;

public final class ItemClickListener implements ui.callback.ItemClickListener {

    public final HabitProgressFragment owner;

    public ItemClickListener(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onItemClick(View view, int position, Object item, int type) {

        HabitProgressFragment.onProgressItemClick(owner, view, position, item, type);

    }

}
