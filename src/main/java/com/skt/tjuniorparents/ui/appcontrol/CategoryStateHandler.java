/*
 * Popup dialog click listener that passes the dialog and the clicked button value straight to
 * ParentControlEditModeActivity.callOnDialogCancel for the captured activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class CategoryStateHandler implements PopupDialog.DialogClickListener {

    public final ParentControlEditModeActivity activity;

    public CategoryStateHandler(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentControlEditModeActivity.callOnDialogCancel(activity, dialogInterface, i);
    }
}
