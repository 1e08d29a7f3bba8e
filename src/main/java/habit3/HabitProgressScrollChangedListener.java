/*
 * Notifies the progress fragment of every scroll change in the view tree it is registered with,
 * through the fragment's static scroll handler.
 */
package habit3;

import android.view.ViewTreeObserver;

public final class HabitProgressScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final HabitProgressFragment owner;

    public HabitProgressScrollChangedListener(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onScrollChanged() {

        HabitProgressFragment.onScrollChanged(owner);

    }

}
