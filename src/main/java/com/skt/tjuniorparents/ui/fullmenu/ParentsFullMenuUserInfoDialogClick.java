/*
 * Bridges PopupDialog's click callback to the static
 * ParentsFullMenuActivity.UserInfoCallback.handleDialogClick, passing the stored callback, the
 * dialog and the clicked index i unchanged so button handling stays in that method.
 */
package com.skt.tjuniorparents.ui.fullmenu;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ParentsFullMenuUserInfoDialogClick implements PopupDialog.DialogClickListener {
    public final ParentsFullMenuActivity.UserInfoCallback callback;

    public ParentsFullMenuUserInfoDialogClick(ParentsFullMenuActivity.UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override // app.dialog.PopupDialog.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentsFullMenuActivity.UserInfoCallback.handleDialogClick(this.callback, dialogInterface, i);
    }
}
