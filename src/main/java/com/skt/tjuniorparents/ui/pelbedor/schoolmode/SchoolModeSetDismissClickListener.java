/*
 * Passes a popup dialog click, with its dialog and clicked value, to
 * SchoolModeSetActivity.SetScheduleCallback.ignoreDialogClick, and the listener keeps no state.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SchoolModeSetDismissClickListener implements PopupDialog.DialogClickListener {
    public SchoolModeSetDismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SchoolModeSetActivity.SetScheduleCallback.ignoreDialogClick(dialogInterface, i);
    }
}
