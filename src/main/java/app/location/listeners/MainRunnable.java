/*
 * Calls LocationMainActivity.onLocationUpdate with the captured activity each time it is run, on
 * whichever thread executes it.
 */
package app.location.listeners;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainRunnable implements Runnable {
	public final LocationMainActivity activity;

	public MainRunnable(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LocationMainActivity.onLocationUpdate(this.activity);
	}
}
