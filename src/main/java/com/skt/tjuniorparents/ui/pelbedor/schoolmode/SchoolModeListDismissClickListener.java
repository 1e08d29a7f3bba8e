/*
 * Passes a popup dialog click, with its dialog and clicked value unchanged, to
 * SchoolModeListActivity.DeleteCallback.onPopupDismiss, and keeps no state of its own.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SchoolModeListDismissClickListener implements PopupDialog.DialogClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SchoolModeListActivity.DeleteCallback.onPopupDismiss(dialogInterface, i);
    }
}
