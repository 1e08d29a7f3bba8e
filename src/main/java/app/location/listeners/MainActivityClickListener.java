/*
 * Forwards each click on its view to LocationMainActivity.onViewClicked, together with the
 * activity captured at construction.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityClickListener implements View.OnClickListener {

    public final LocationMainActivity activity;

    public MainActivityClickListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationMainActivity.onViewClicked(activity, view);
    }
}
