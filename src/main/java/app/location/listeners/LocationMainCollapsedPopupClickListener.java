/*
 * Sends clicks on a view to the activity's static collapsed-popup handler, together with the
 * activity captured at construction.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/** Forwards view clicks to LocationMainActivity. */
public final class LocationMainCollapsedPopupClickListener implements View.OnClickListener {
    public final LocationMainActivity activity;

    public LocationMainCollapsedPopupClickListener(LocationMainActivity inst) {
        activity = inst;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is forwarded as given, so one listener instance can serve several
        // views.
        LocationMainActivity.onCollapsedPopupClick(activity, view);
    }
}
