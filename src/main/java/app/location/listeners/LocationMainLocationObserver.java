/*
 * Moves the activity's map to each location that an observed androidx lifecycle source emits,
 * using the activity captured at construction.
 */
package app.location.listeners;

import android.location.Location;

import androidx.lifecycle.Observer;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/** Forwards observed locations to LocationMainActivity. */
public final class LocationMainLocationObserver implements Observer {
    public final LocationMainActivity activity;

    public LocationMainLocationObserver(LocationMainActivity inst) {
        activity = inst;
    }

    @Override
    public final void onChanged(Object location) {
        // The raw Observer interface hands over Object, so the value is cast to Location; a value
        // of any other type throws ClassCastException here.
        LocationMainActivity.moveToLocation(activity, (Location)location);
    }
}
