/*
 * Adapts a popup button click to DeleteChildCallback.dispatchRetryChoice, forwarding the captured
 * callback, the dialog and the chosen button.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ChildEditSecondDialogListener implements PopupDialog.DialogClickListener {

    public final DeleteChildCallback handler;

    public ChildEditSecondDialogListener(DeleteChildCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeleteChildCallback.dispatchRetryChoice(this.handler, dialog, which);
    }
}
