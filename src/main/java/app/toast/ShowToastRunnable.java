/*
 * Runnable that holds a context and message and shows a long bottom-centred toast when run on the
 * main looper.
 */
package app.toast;

import android.content.Context;

public final class ShowToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ShowToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        UiHelper.runLongToast(this.context, this.message);
    }
}
