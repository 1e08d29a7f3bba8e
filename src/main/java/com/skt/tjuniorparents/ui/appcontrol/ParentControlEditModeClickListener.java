/*
 * Adapts a PopupDialog button callback for the parent-control edit mode screen: each tap passes
 * the dialog and the pressed button value, along with the bound activity, to
 * ParentControlEditModeActivity.handleDialogClick.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Forwards popup button taps to the edit mode activity.
 */
public final class ParentControlEditModeClickListener implements PopupDialog.OnButtonClickListener {

    public final ParentControlEditModeActivity activity;

    public ParentControlEditModeClickListener(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentControlEditModeActivity.handleDialogClick(activity, dialogInterface, i);
    }
}
