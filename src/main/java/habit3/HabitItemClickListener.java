/*
 * Relays an item click to HabitCompleteFragment.dispatchItemClick, passing the view, both int
 * arguments, the item object and the fragment stored at construction.
 */
package habit3;

import android.view.View;

import ui.callback.ItemClickListener;

public final class HabitItemClickListener implements ItemClickListener {
    public final HabitCompleteFragment fragment;

    public HabitItemClickListener(HabitCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int i, Object obj, int i2) {
        HabitCompleteFragment.dispatchItemClick(fragment, view, i, obj, i2);
    }
}
