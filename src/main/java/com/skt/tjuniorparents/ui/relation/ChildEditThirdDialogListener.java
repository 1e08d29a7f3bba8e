/*
 * Adapts a popup button click to UpdateChildCallback.dispatchRetryChoice, forwarding the captured
 * callback, the dialog and the chosen button.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ChildEditThirdDialogListener implements PopupDialog.DialogClickListener {

    public final UpdateChildCallback handler;

    public ChildEditThirdDialogListener(UpdateChildCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UpdateChildCallback.dispatchRetryChoice(this.handler, dialog, which);
    }
}
