/*
 * Turns a view click into a call to the activity's static callViewClick, passing the activity
 * captured at construction and the clicked view.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/** Forwards view clicks to LocationMainActivity. */
public final class LocationMainReloadClickListener implements View.OnClickListener {
    public final LocationMainActivity activity;

    public LocationMainReloadClickListener(LocationMainActivity inst) {
        activity = inst;
    }

    @Override
    public final void onClick(View view) {
        // Each click causes exactly one call; repeated clicks are not filtered or throttled here.
        LocationMainActivity.callViewClick(activity, view);
    }
}
