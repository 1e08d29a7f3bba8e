/*
 * Hands each untyped response to the progress fragment's notify-response handler, letting a
 * fragment method act as a response callback.
 */
package habit3;

import ui.callback.ResponseCallback;

public final class RequestResponseListener implements ResponseCallback {

    public final HabitProgressFragment owner;

    public RequestResponseListener(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onResponse(Object response) {

        HabitProgressFragment.onNotifyResponse(owner, response);

    }

}
