/*
 * Turns a PopupDialog click into a static HomeDialogHandler.onDialogClick call, passing the owner
 * stored at construction along with the dialog and clicked value.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class HomeDialogClickListenerB implements PopupDialog.DialogClickListener {
    public final HomeDialogHandler owner;

    public HomeDialogClickListenerB(HomeDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        HomeDialogHandler.onDialogClick(this.owner, dialogInterface, n);
    }
}
