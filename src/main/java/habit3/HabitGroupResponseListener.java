/*
 * Binds a habit detail to a response callback. When the response arrives, it is handed together
 * with that stored detail to the progress fragment's submit handler, so the handler knows which
 * habit the request concerned.
 */
package habit3;

import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;

import ui.callback.ResponseCallback;

public final class HabitGroupResponseListener implements ResponseCallback {

    public final HabitProgressFragment owner;

    public final HabitDetailParams.HabitDetail group;

    public HabitGroupResponseListener(HabitProgressFragment owner, HabitDetailParams.HabitDetail group) {

        this.owner = owner;
        this.group = group;

    }

    @Override
    public final void onResponse(Object response) {

        HabitProgressFragment.onSubmitResponse(owner, group, response);

    }

}
