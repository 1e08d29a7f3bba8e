/*
 * Passes PopupDialog clicks to the static LocationAutoSettingFragment.handleDismissPopup; no
 * fragment instance is held.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class StaticDialogClickListener implements PopupDialog.DialogClickListener {
    public StaticDialogClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LocationAutoSettingFragment.handleDismissPopup(dialogInterface, i);
    }
}
