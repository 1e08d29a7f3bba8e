/*
 * Exposes ScheduleCleaner's schedule clearing under a location-specific name, adding no behaviour
 * of its own.
 */
package location.service;

import android.content.Context;

import com.skt.lib_commonmodule.util.ScheduleCleaner;

public class LocationTrackingStopper extends ScheduleCleaner {
    public LocationTrackingStopper(Context context) {
        super(context);
    }
}
