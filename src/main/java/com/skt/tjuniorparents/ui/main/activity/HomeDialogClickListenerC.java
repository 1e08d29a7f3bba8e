/*
 * Turns a PopupDialog click into a static HomeItemDialogHandler.onDialogClick call, passing the
 * owner and item list captured at construction along with the dialog and clicked value.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import java.util.ArrayList;

public final class HomeDialogClickListenerC implements PopupDialog.DialogClickListener {
    public final HomeItemDialogHandler owner;
    /**
     * The same list object given to the constructor is handed to the handler on each click.
     */
    public final ArrayList items;

    public HomeDialogClickListenerC(HomeItemDialogHandler owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        HomeItemDialogHandler.onDialogClick(this.owner, this.items, dialogInterface, n);
    }
}
