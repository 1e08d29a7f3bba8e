/*
 * Click on one row of the safe map info list: hands the row's position and the clicked view to
 * SafeMapInfoAdapter's static onItemClick, with the adapter this listener was built for.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class SafeMapInfoItemClickListener implements View.OnClickListener {

    public final int position;
    public final LocationMainActivity.SafeMapInfoAdapter listener;

    public SafeMapInfoItemClickListener(LocationMainActivity.SafeMapInfoAdapter listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        LocationMainActivity.SafeMapInfoAdapter.onItemClick(listener, position, v );
    }
}
