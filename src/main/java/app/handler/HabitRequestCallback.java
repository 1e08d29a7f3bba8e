/*
 * Response callback that forwards each result to
 * HabitCategoryTaskFragment.handleHabitRequestResult, so the handler receives the captured
 * fragment and HabitTaskProgress request alongside the result.
 */
package app.handler;

import com.skt.lib_commonmodule.network.params.habit.HabitDetail.HabitTask.HabitTaskProgress;

import ui.callback.ResponseCallback;

public final class HabitRequestCallback implements ResponseCallback {
    public final HabitCategoryTaskFragment host;
    public final HabitTaskProgress request;

    public HabitRequestCallback(HabitCategoryTaskFragment host, HabitTaskProgress request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public final void onResult(Object response) {
        HabitCategoryTaskFragment.handleHabitRequestResult(host, request, response);
    }
}
