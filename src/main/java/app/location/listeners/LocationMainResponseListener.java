/*
 * Receives the child chosen in the child selection UI and passes that profile, with the activity
 * captured at construction, to the activity's static update method.
 */
package app.location.listeners;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;

import child.select.ui.ChildSelectListener;

/** Forwards the selected child to LocationMainActivity. */
public final class LocationMainResponseListener implements ChildSelectListener {
    public final LocationMainActivity activity;

    public LocationMainResponseListener(LocationMainActivity inst) {
        activity = inst;
    }

    @Override
    public final void onChildSelected(ChildProfile child) {
        // The profile is forwarded with no check here, so the activity method sees exactly what
        // the selector supplied.
        LocationMainActivity.updateSelectedLocation(activity, child);
    }
}
