package habit3;

import android.view.ViewTreeObserver;

/**
 * Forwards every scroll change to HabitReadyFragment.checkLoadMore for the owning fragment.
 */
public final class ScrollChangedListener22 implements ViewTreeObserver.OnScrollChangedListener {

    public final HabitReadyFragment owner;

    public ScrollChangedListener22(HabitReadyFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onScrollChanged() {

        HabitReadyFragment.checkLoadMore(owner);

    }

}
