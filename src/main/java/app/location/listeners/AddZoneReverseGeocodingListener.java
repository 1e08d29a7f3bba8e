/*
 * Receives the TMap reverse-geocoding callback and hands the resulting TMapAddressInfo to
 * LocationAddZoneActivity.onReverseGeocodingResult, together with the activity captured at
 * construction. No work is done on the address here.
 */
package app.location.listeners;

import com.skt.Tmap.TMapData;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.tjuniorparents.ui.location.LocationAddZoneActivity;

public final class AddZoneReverseGeocodingListener implements TMapData.reverseGeocodingListenerCallback {
	public final LocationAddZoneActivity activity;

	public AddZoneReverseGeocodingListener(LocationAddZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReverseGeocoding(TMapAddressInfo addressInfo) {
		LocationAddZoneActivity.onReverseGeocodingResult(this.activity, addressInfo);
	}
}
