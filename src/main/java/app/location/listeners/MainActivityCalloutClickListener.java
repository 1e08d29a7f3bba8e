/*
 * Receives TMapView callout clicks on TMapMarkerItem2 markers and hands the marker id and item,
 * uninspected, to LocationMainActivity.onMarkerSelected along with the captured activity.
 */
package app.location.listeners;

import com.skt.Tmap.TMapMarkerItem2;
import com.skt.Tmap.TMapView;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityCalloutClickListener implements TMapView.OnCalloutMarker2ClickCallback {
    public final LocationMainActivity activity;

    public MainActivityCalloutClickListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCalloutMarker2ClickEvent(String markerId, TMapMarkerItem2 markerAttributes) {
        LocationMainActivity.onMarkerSelected(activity, markerId, markerAttributes);
    }
}
