/*
 * Passes every click on the view it is set on to LocationMainActivity.handleViewForward, together
 * with the activity captured at construction.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityButtonClickListener implements View.OnClickListener {
    public final LocationMainActivity activity;

    public MainActivityButtonClickListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationMainActivity.handleViewForward(activity, view);
    }
}
