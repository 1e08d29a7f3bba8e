/*
 * Keeps the LocationMainActivity given at construction and passes it, with each clicked view, to a
 * static handler on that activity class; nothing is done here beyond that call.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Click handler forwarding the clicked view to onInfoButtonClick.
 */
public final class MainActivityStatusClickListener implements View.OnClickListener {
    public final LocationMainActivity activity;

    public MainActivityStatusClickListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationMainActivity.onInfoButtonClick(activity, view);
    }
}
