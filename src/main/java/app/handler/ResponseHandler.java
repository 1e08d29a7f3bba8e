/*
 * Response callback that forwards each untyped result, with the captured fragment, to
 * HabitCategoryTaskFragment.handleResponse.
 */
package app.handler;

import ui.callback.ResponseCallback;

public final class ResponseHandler implements ResponseCallback {
    public final HabitCategoryTaskFragment host;

    public ResponseHandler(HabitCategoryTaskFragment host) {
        this.host = host;
    }

    @Override
    public final void onResult(Object response) {
        HabitCategoryTaskFragment.handleResponse(host, response);
    }
}
