/*
 * Dialog click listener for the service guide popup. It ignores which button was pressed and
 * dismisses through CommParentBottomGNBMenu.dismissDialog.
 */
package com.skt.tjuniorparents.ui.common;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogDismissClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommParentBottomGNBMenu.dismissDialog(dialog, which);
    }
}
