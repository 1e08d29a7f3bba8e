/*
 * Adapts a popup button click to SaveChildCallback.dispatchRetryChoice, passing the callback and
 * boolean captured at construction with the dialog and the chosen button.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ChildEditDialogListener implements PopupDialog.DialogClickListener {

    public final SaveChildCallback handler;
    public final boolean flag;

    public ChildEditDialogListener(SaveChildCallback handler, boolean flag) {
        this.handler = handler;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SaveChildCallback.dispatchRetryChoice(this.handler, this.flag, dialog, which);
    }
}
