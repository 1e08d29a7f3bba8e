/*
 * Wraps another click listener and sends every click, together with it, to
 * HabitUtils.onCancelClick, which gets the wrapped listener, the dialog and the button index.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ForwardingDialogClickListener implements PopupDialog.DialogClickListener {
    public final PopupDialog.DialogClickListener delegate;

    public ForwardingDialogClickListener(PopupDialog.DialogClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HabitUtils.onCancelClick(this.delegate, dialog, which);
    }
}
