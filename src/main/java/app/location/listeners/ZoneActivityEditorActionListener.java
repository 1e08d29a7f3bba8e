/*
 * Forwards TextView editor actions to LocationZoneActivity.onEditorAction with the captured
 * activity, view, action id and key event. A true result tells the TextView the action was
 * handled.
 */
package app.location.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.skt.tjuniorparents.ui.location.LocationZoneActivity;

public final class ZoneActivityEditorActionListener implements TextView.OnEditorActionListener {
    public final LocationZoneActivity activity;

    public ZoneActivityEditorActionListener(LocationZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return LocationZoneActivity.onEditorAction(activity, view, actionId, event);
    }
}
