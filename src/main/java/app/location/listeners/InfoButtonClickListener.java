/*
 * Turns a click on a view into a call to LocationMainActivity.invokeLegalClick, passing the
 * activity stored at construction and the clicked view.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class InfoButtonClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;

	public InfoButtonClickListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.invokeLegalClick(this.activity, v);
	}
}
