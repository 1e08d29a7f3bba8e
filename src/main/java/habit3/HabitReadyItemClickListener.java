/*
 * Forwards list item clicks, with the clicked view, position, item and click type untouched, to
 * the ready fragment's static item-click dispatcher.
 */
package habit3;

import android.view.View;

public final class HabitReadyItemClickListener implements ui.callback.ItemClickListener {

    public final HabitReadyFragment owner;

    public HabitReadyItemClickListener(HabitReadyFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onItemClick(View view, int position, Object item, int type) {

        HabitReadyFragment.dispatchItemClick(owner, view, position, item, type);

    }

}
