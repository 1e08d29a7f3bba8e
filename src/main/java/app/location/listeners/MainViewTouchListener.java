package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Forwards touches to LocationMainActivity.onEmptyStateTouch. Its result decides whether the view
 * consumes the event.
 */
public final class MainViewTouchListener implements View.OnTouchListener {

    public final LocationMainActivity activity;

    public MainViewTouchListener(LocationMainActivity activity) {

        this.activity = activity ;

    }

    @Override
    public final  boolean onTouch(View v, MotionEvent event) {

        return LocationMainActivity.onEmptyStateTouch(activity, v, event);
    }
}
