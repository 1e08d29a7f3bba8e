/*
 * Bridges PopupDialog button clicks to LocationAutoSettingFragment.handleSavePopupClick, passing
 * the fragment captured as owner, the dialog and the button code unchanged.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class OuterDialogClickBridge implements PopupDialog.DialogClickListener {
    public final LocationAutoSettingFragment owner;

    public OuterDialogClickBridge(LocationAutoSettingFragment target) {
        this.owner = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocationAutoSettingFragment.handleSavePopupClick(owner, dialogInterface, which);
    }
}
