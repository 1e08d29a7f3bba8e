/*
 * Passes a popup dialog click, with its dialog and clicked value, to
 * SchoolModeSetActivity.EditScheduleCallback.ignoreDialogClick, and the listener keeps no state.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SchoolModeSetSaveClickListener implements PopupDialog.DialogClickListener {
    public SchoolModeSetSaveClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SchoolModeSetActivity.EditScheduleCallback.ignoreDialogClick(dialogInterface, i);
    }
}
