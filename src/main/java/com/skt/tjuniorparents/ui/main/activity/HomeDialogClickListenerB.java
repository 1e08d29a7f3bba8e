package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class HomeDialogClickListenerB implements PopupDialog.DialogClickListener {
    public final ParentMainHomeActivity.HomeDialogHandler owner;

    public HomeDialogClickListenerB(ParentMainHomeActivity.HomeDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        ParentMainHomeActivity.HomeDialogHandler.handleDialogClick(this.owner, dialogInterface, n);
    }
}
