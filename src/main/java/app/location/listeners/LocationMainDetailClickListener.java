/*
 * Sends view clicks to the activity's static forward-click handler, passing the activity stored at
 * construction and the clicked view.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/** Forwards view clicks to LocationMainActivity. */
public final class LocationMainDetailClickListener implements View.OnClickListener {
    public final LocationMainActivity activity;

    public LocationMainDetailClickListener(LocationMainActivity inst) {
        activity = inst;
    }

    @Override
    public final void onClick(View view) {
        // All click handling happens in the activity; this class keeps no state besides the
        // activity.
        LocationMainActivity.onForwardClick(activity, view);
    }
}
