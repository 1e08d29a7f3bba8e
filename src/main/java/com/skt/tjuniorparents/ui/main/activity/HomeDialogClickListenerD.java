/*
 * Turns a PopupDialog click into a static HomeItemRemoveHandler.onDialogClick call, passing the
 * owner and item list captured at construction along with the dialog and clicked value.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import java.util.ArrayList;

public final class HomeDialogClickListenerD implements PopupDialog.DialogClickListener {
    public final HomeItemRemoveHandler owner;
    /**
     * The same list object given to the constructor is handed to the handler on each click.
     */
    public final ArrayList items;

    public HomeDialogClickListenerD(HomeItemRemoveHandler owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        HomeItemRemoveHandler.onDialogClick(this.owner, this.items, dialogInterface, n);
    }
}
