/*
 * Holds the LocationMainActivity given at construction and hands it, with every clicked view, to
 * that class's static handler, adding no checks of its own.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Click handler forwarding the clicked view to callShowPhoneDialog.
 */
public final class MainActivityViewClickListener implements View.OnClickListener {
    public final LocationMainActivity activity;

    public MainActivityViewClickListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationMainActivity.callShowPhoneDialog(activity, view);
    }
}
