/*
 * Relays focus changes of a view to LocationSearchActivity.forwardFocusChanged, passing the
 * activity captured at construction, the view and whether it now has focus.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationSearchActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final LocationSearchActivity activity;

    public SearchFocusListener(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        LocationSearchActivity.forwardFocusChanged(this.activity, v, hasFocus);
    }
}
