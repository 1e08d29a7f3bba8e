/*
 * Adapts a generic response callback so each untyped response goes to the progress fragment's
 * handler for the today-complete result.
 */
package habit3;

import ui.callback.ResponseCallback;

public final class DispatchResponseListener implements ResponseCallback {

    public final HabitProgressFragment owner;

    public DispatchResponseListener(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onResponse(Object response) {

        HabitProgressFragment.onTodayCompleteResponse(owner, response);

    }

}
