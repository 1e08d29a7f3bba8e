package habit3;

import android.view.View;

/**
 * Forwards item clicks to HabitReadyFragment.dispatchItemClick with the owning fragment passed
 * first.
 */
public final class ItemClickListener2 implements ui.callback.ItemClickListener {

    public final HabitReadyFragment owner;

    public ItemClickListener2(HabitReadyFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onItemClick(View view, int position, Object item, int type) {

        HabitReadyFragment.dispatchItemClick(owner, view, position, item, type);

    }

}
