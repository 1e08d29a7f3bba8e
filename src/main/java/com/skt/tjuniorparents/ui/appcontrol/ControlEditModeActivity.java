/*
 * Popup dialog click listener for ParentControlEditModeActivity: each click forwards the dialog
 * and button value to callOnDialogConfirm, which receives the captured activity as its first
 * argument.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ControlEditModeActivity implements PopupDialog.DialogClickListener {

    public final ParentControlEditModeActivity activity;

    public ControlEditModeActivity(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentControlEditModeActivity.callOnDialogConfirm(activity, dialogInterface, i);
    }
}
