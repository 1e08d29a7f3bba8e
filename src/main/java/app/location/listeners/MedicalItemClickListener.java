/*
 * Binds one MedicalFacility to a clickable view, so each view needs its own instance. Each click
 * calls LocationMainActivity.forwardFacilityUri with the stored activity, that facility and the
 * clicked view.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

import safety.data.MedicalFacility;

public final class MedicalItemClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;
	public final MedicalFacility item;

	public MedicalItemClickListener(LocationMainActivity activity, MedicalFacility item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.forwardFacilityUri(this.activity, this.item, v);
	}
}
