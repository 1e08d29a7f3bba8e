/*
 * Calls LocationMainActivity.refreshLocation on the captured activity each time it runs, on
 * whichever thread executes it.
 */
package app.location.listeners;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityPostRunnable implements Runnable {
    public final LocationMainActivity activity;

    public MainActivityPostRunnable(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocationMainActivity.refreshLocation(activity);
    }
}
