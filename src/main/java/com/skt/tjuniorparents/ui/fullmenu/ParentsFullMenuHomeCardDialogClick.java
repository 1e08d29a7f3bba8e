/*
 * Relays PopupDialog button clicks to ParentsFullMenuActivity.HomeCardCallback.handleDialogClick,
 * together with the stored callback, the dialog, the clicked index i and the item list captured at
 * construction.
 */
package com.skt.tjuniorparents.ui.fullmenu;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import java.util.ArrayList;

public final class ParentsFullMenuHomeCardDialogClick implements PopupDialog.DialogClickListener {
    public final ParentsFullMenuActivity.HomeCardCallback callback;
    /**
     * Holds the caller's list itself rather than a copy, so any change made to that list after
     * construction is what the handler sees when a click arrives.
     */
    public final ArrayList items;

    public ParentsFullMenuHomeCardDialogClick(ParentsFullMenuActivity.HomeCardCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override // app.dialog.PopupDialog.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentsFullMenuActivity.HomeCardCallback.handleDialogClick(this.callback, this.items, dialogInterface, i);
    }
}
