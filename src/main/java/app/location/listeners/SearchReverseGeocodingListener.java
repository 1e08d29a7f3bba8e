/*
 * Receives TMap reverse-geocoding results and hands each TMapAddressInfo to
 * LocationSearchActivity.forwardReverseGeocodingResult, together with the activity captured at
 * construction. It does no work on the address itself.
 */
package app.location.listeners;

import com.skt.Tmap.TMapData;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.tjuniorparents.ui.location.LocationSearchActivity;

public final class SearchReverseGeocodingListener
        implements TMapData.reverseGeocodingListenerCallback {
    public final LocationSearchActivity activity;

    public SearchReverseGeocodingListener(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReverseGeocoding(TMapAddressInfo addressInfo) {
        LocationSearchActivity.forwardReverseGeocodingResult(this.activity, addressInfo);
    }
}
