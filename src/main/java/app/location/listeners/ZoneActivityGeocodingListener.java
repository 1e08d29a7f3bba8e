/*
 * Receives the TMapAddressInfo result of a TMapData reverse-geocoding request and hands it to
 * LocationZoneActivity.onReverseGeocoded, with the activity captured at construction.
 */
package app.location.listeners;

import com.skt.Tmap.TMapData;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.tjuniorparents.ui.location.LocationZoneActivity;

public final class ZoneActivityGeocodingListener implements TMapData.reverseGeocodingListenerCallback {
    public final LocationZoneActivity activity;

    public ZoneActivityGeocodingListener(LocationZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReverseGeocoding(TMapAddressInfo addInfo) {
        LocationZoneActivity.onReverseGeocoded(activity, addInfo);
    }
}
