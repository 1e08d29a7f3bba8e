/*
 * Forwards editor actions from a text field to LocationSearchActivity.forwardEditorAction with the
 * captured activity and returns its boolean. True tells the TextView the action was handled, and
 * false lets default handling run.
 */
package app.location.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.skt.tjuniorparents.ui.location.LocationSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final LocationSearchActivity activity;

    public SearchEditorActionListener(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return LocationSearchActivity.forwardEditorAction(this.activity, v, actionId, event);
    }
}
