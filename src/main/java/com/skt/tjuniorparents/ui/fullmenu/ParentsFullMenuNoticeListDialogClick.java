/*
 * Bridges PopupDialog's click callback to the static
 * ParentsFullMenuActivity.NoticeListCallback.handleDialogClick, passing the stored callback, the
 * dialog and the clicked index i through unchanged so the notice list handler decides what each
 * button does.
 */
package com.skt.tjuniorparents.ui.fullmenu;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ParentsFullMenuNoticeListDialogClick implements PopupDialog.DialogClickListener {
    public final ParentsFullMenuActivity.NoticeListCallback callback;

    public ParentsFullMenuNoticeListDialogClick(ParentsFullMenuActivity.NoticeListCallback callback) {
        this.callback = callback;
    }

    @Override // app.dialog.PopupDialog.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentsFullMenuActivity.NoticeListCallback.handleDialogClick(this.callback, dialogInterface, i);
    }
}
