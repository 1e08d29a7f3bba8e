/*
 * Ties clicks on a view to one MedicalFacility. Each click calls
 * LocationMainActivity.onOpenMapClick with the stored activity, that facility and the clicked
 * view.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

import safety.data.MedicalFacility;

public final class ZoneClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;
	public final MedicalFacility item;

	public ZoneClickListener(LocationMainActivity activity, MedicalFacility item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.onOpenMapClick(this.activity, this.item, v);
	}
}
