/*
 * Bridges PopupDialog's click callback to the static
 * ParentsFullMenuActivity.ChildListCallback.handleDialogClick, passing the stored callback plus
 * the dialog and the clicked index i unchanged, so the button handling stays in that one method.
 */
package com.skt.tjuniorparents.ui.fullmenu;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ParentsFullMenuChildListDialogClick implements PopupDialog.DialogClickListener {
    public final ParentsFullMenuActivity.ChildListCallback callback;

    public ParentsFullMenuChildListDialogClick(ParentsFullMenuActivity.ChildListCallback callback) {
        this.callback = callback;
    }

    @Override // app.dialog.PopupDialog.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentsFullMenuActivity.ChildListCallback.handleDialogClick(this.callback, dialogInterface, i);
    }
}
