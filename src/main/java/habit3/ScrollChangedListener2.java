package habit3;

import android.view.ViewTreeObserver;

/**
 * Forwards every scroll change to HabitProgressFragment.onScrollChanged for the owning fragment.
 */
public final class ScrollChangedListener2 implements ViewTreeObserver.OnScrollChangedListener {

    public final HabitProgressFragment owner;

    public ScrollChangedListener2(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onScrollChanged() {

        HabitProgressFragment.onScrollChanged(owner);

    }

}
