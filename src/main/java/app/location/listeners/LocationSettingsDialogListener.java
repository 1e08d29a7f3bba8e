/*
 * Sends popup dialog button presses to the fragment's static save-dialog handler, along with the
 * fragment captured at construction.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/** Forwards popup dialog button clicks to ZoneSettingFragment. */
public final class LocationSettingsDialogListener implements PopupDialog.DialogClickListener {
    public final ZoneSettingFragment fragment;

    public LocationSettingsDialogListener(ZoneSettingFragment inst) {
        fragment = inst;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // Both the dialog and the button code are passed through, so the handler gets the dialog
        // itself and can tell which button was pressed.
        ZoneSettingFragment.handleSaveDialogClick(fragment, dialogInterface, button);
    }
}
