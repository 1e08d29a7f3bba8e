/*
 * Forwards every click it receives to the static LocationMainActivity.handleButtonClick, together
 * with the activity captured at construction and the clicked view.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class LocationSaveClickListener implements View.OnClickListener {
    public final LocationMainActivity activity;

    public LocationSaveClickListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LocationMainActivity.handleButtonClick(activity, view);
    }
}
