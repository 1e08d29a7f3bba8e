/*
 * Passes each response object to HabitCompleteFragment.dispatchHabitDetailResponse, along with the
 * fragment held since construction.
 */
package habit3;

import ui.callback.ResponseCallback;

public final class HabitRefreshListener implements ResponseCallback {
    public final HabitCompleteFragment fragment;

    public HabitRefreshListener(HabitCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object obj) {
        HabitCompleteFragment.dispatchHabitDetailResponse(fragment,obj);
    }
}
