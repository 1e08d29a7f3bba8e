/*
 * Response callback bound to one HabitTaskProgress: each result goes, with the captured fragment
 * and request, to HabitCategoryTaskFragment.handleHabitRequest.
 */
package app.handler;

import com.skt.lib_commonmodule.network.params.habit.HabitDetail.HabitTask.HabitTaskProgress;

import ui.callback.ResponseCallback;

public final class HabitRequestHandler implements ResponseCallback {
    public final HabitCategoryTaskFragment host;
    public final HabitTaskProgress request;

    public HabitRequestHandler(HabitCategoryTaskFragment host, HabitTaskProgress request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public final void onResult(Object arg) {
        HabitCategoryTaskFragment.handleHabitRequest(host, request, arg);
    }
}
