/*
 * Forwards PopupDialog clicks to the static LocationMainActivity.onDialogButtonClicked. No
 * activity is held, so only the dialog and the button code reach the handler.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityStaticDialogListener implements PopupDialog.DialogClickListener {
    public MainActivityStaticDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocationMainActivity.onDialogButtonClicked(dialogInterface, which);
    }
}
