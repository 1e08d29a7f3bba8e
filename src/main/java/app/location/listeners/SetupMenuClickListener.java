/*
 * Forwards clicks on the view it is set on to the activity's static onNavigateClick, with the
 * activity fixed at construction.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Passes the clicked view to LocationMainActivity.onNavigateClick for the stored activity.
 */
public final class SetupMenuClickListener implements View.OnClickListener {

    public final LocationMainActivity activity;

    /**
     * The field is final, so each listener serves only the activity it was built with.
     */
    public SetupMenuClickListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LocationMainActivity.onNavigateClick(activity, v);
    }
}
