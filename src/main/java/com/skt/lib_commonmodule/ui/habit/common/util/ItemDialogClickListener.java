/*
 * Binds a Kotlin one-argument function and a TextDialog to a dialog click, and forwards both with
 * the dialog and button index to ProfileDialogs.ProfileClickHandler.onItemClick, where the
 * handling lives.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class ItemDialogClickListener implements PopupDialog.DialogClickListener {
    public final Function1<Object, Object> listener;

    public final TextDialog callback;

    public ItemDialogClickListener(Function1<Object, Object> listener, TextDialog callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileDialogs.ProfileClickHandler.onItemClick(this.listener, this.callback, dialog, which);
    }
}
