/*
 * Calls HabitCompleteFragment.dispatchScrolledToBottom for its fragment on every scroll change in
 * the view tree it is registered with.
 */
package habit3;

import android.view.ViewTreeObserver;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener{

    public final HabitCompleteFragment fragment;

    public ScrollChangedListener(HabitCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged() {
        HabitCompleteFragment.dispatchScrolledToBottom(fragment);
    }
}
