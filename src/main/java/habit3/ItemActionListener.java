/*
 * Relays each item click, with its view, position, item and click type, to the progress fragment's
 * handler for the ahead list.
 */
package habit3;

import android.view.View;

public final class ItemActionListener implements ui.callback.ItemClickListener {

    public final HabitProgressFragment owner;

    public ItemActionListener(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onItemClick(View view, int position, Object item, int type) {

        HabitProgressFragment.onAheadItemClick(owner, view, position, item, type);

    }

}
