/*
 * Ties clicks on a view to one MedicalFacility. Each click calls LocationMainActivity.onPlaceClick
 * with the stored activity, the stored facility and the clicked view.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

import safety.data.MedicalFacility;

public final class PlaceClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;
	public final MedicalFacility item;

	public PlaceClickListener(LocationMainActivity activity, MedicalFacility item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.onPlaceClick(this.activity, this.item, v);
	}
}
