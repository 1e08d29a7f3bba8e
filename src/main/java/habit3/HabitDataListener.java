/*
 * Forwards each response object, unchanged, to HabitCompleteFragment.dispatchRequestResponse
 * together with the fragment it was built with.
 */
package habit3;

import ui.callback.ResponseCallback;

public final class HabitDataListener implements ResponseCallback {
   public final HabitCompleteFragment fragment;

    public HabitDataListener(HabitCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object obj) {
       HabitCompleteFragment.dispatchRequestResponse(fragment,obj);
    }
}
