/*
 * Delivers a network response for one habit: when the ResponseCallback fires, the response goes to
 * HabitDetailFragment.forwardHabitResponse with the fragment and the HabitStatusParams captured at
 * construction.
 */
package app.forwarder;

import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;

import ui.callback.ResponseCallback;

public final class HabitCallbackForwarder implements ResponseCallback {
    public final HabitDetailFragment owner;
    public final HabitStatusParams habitItem;
    public HabitCallbackForwarder(HabitDetailFragment owner, HabitStatusParams habitItem) { this.owner = owner; this.habitItem = habitItem; }
    @Override public final void onResponse(Object response) { HabitDetailFragment.forwardHabitResponse(owner, habitItem, response); }
}
