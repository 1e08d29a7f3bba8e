/*
 * Stores a type string with the progress fragment and, on each response, calls the fragment's
 * habit-index handler with both, so one handler can serve several request types.
 */
package habit3;

import ui.callback.ResponseCallback;

public final class TypedResponseListener implements ResponseCallback {

    public final String type;
    public final HabitProgressFragment owner;

    public TypedResponseListener(HabitProgressFragment owner, String type) {

        this.owner = owner;
        this.type = type;

    }

    @Override
    public final void onResponse(Object response) {

        HabitProgressFragment.onHabitIdxResponse(owner, type, response);

    }

}
