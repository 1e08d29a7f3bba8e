/*
 * Passes a popup dialog click, with its dialog and clicked value, to
 * SchoolModeSetActivity.DeleteScheduleCallback.ignoreDialogClick, and the listener keeps no state.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SchoolModeSetCancelClickListener implements PopupDialog.DialogClickListener {
    public SchoolModeSetCancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SchoolModeSetActivity.DeleteScheduleCallback.ignoreDialogClick(dialogInterface, i);
    }
}
