/*
 * Routes a popup button press to LegalRepresentativeActivity's static onPopupOk, passing the
 * dialog and button index through.
 */
package app.valvanex.legal;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.valvanex.LegalRepresentativeActivity;

public final class LegalDialogClickListener implements PopupDialog.DialogClickListener {

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		LegalRepresentativeActivity.onPopupOk(dialogInterface, i);
	}
}
