/*
 * Passes a popup dialog click to SchoolModeListActivity.LoadCallback.onPopupConfirm, together with
 * the LoadCallback given at construction, the dialog and the clicked value.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SchoolModeListOkClickListener implements PopupDialog.DialogClickListener {
    /**
     * Set once in the constructor and passed as the first argument on every click.
     */
    public final SchoolModeListActivity.LoadCallback target;

    public SchoolModeListOkClickListener(SchoolModeListActivity.LoadCallback target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SchoolModeListActivity.LoadCallback.onPopupConfirm(this.target, dialogInterface, i);
    }
}
