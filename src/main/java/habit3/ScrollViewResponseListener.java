/*
 * Passes each response to the progress fragment's skip-response handler; it keeps no state beyond
 * the fragment it reports to.
 */
package habit3;

import ui.callback.ResponseCallback;

public final class ScrollViewResponseListener implements ResponseCallback {

    public final HabitProgressFragment owner;

    public ScrollViewResponseListener(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onResponse(Object response) {

        HabitProgressFragment.onSkipResponse(owner, response);

    }

}
