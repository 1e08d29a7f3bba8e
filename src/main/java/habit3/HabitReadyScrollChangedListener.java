/*
 * On each scroll change in the view tree, asks the ready fragment to check whether more items
 * should be loaded.
 */
package habit3;

import android.view.ViewTreeObserver;

public final class HabitReadyScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final HabitReadyFragment owner;

    public HabitReadyScrollChangedListener(HabitReadyFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onScrollChanged() {

        HabitReadyFragment.checkLoadMore(owner);

    }

}
