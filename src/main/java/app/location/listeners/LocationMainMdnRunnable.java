/*
 * Delays a status-text update: the activity and text are captured at construction and applied
 * together whenever run() is called, on the calling thread.
 */
package app.location.listeners;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/** Passes the captured text to LocationMainActivity when run. */
public final class LocationMainMdnRunnable implements Runnable {
    public final LocationMainActivity activity;
    /**
     * Fixed at construction, so later changes to the caller's variable don't change the text that
     * gets set.
     */
    public final String text;

    public LocationMainMdnRunnable(LocationMainActivity inst, String capturedText) {
        activity = inst;
        text = capturedText;
    }

    @Override
    public final void run() {
        LocationMainActivity.setStatusText(activity, text);
    }
}
