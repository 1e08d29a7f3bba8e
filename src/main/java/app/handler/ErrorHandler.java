/*
 * Response callback that passes each result, unchanged and untyped, with the captured fragment to
 * HabitCategoryTaskFragment.handleError.
 */
package app.handler;

import ui.callback.ResponseCallback;

public final class ErrorHandler implements ResponseCallback {
    public final HabitCategoryTaskFragment host;

    public ErrorHandler(HabitCategoryTaskFragment host) {
        this.host = host;
    }

    @Override
    public final void onResult(Object response) {
        HabitCategoryTaskFragment.handleError(host, response);
    }
}
