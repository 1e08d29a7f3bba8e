/*
 * Forwards every list item click, with its view, position, item and type, to
 * HabitCoinConfirmDialog.trackPosition.
 */
package habit.dialog;

import android.view.View;

import ui.callback.ItemClickListener;

public final class ItemBinder
        implements ItemClickListener {
    @Override
    public final void onItemClick(View view, int position, Object item, int type) {
        HabitCoinConfirmDialog.trackPosition(view, position, item, type);
    }
}
