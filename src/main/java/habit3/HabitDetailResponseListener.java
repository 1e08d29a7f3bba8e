/*
 * Passes each untyped response to the progress fragment's habit-detail handler, so the fragment
 * itself need not implement the response callback.
 */
package habit3;

import ui.callback.ResponseCallback;

public final class HabitDetailResponseListener implements ResponseCallback {

    public final HabitProgressFragment owner;

    public HabitDetailResponseListener(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onResponse(Object response) {

        HabitProgressFragment.onHabitDetailResponse(owner, response);

    }

}
