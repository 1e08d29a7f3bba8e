/*
 * Wraps another click listener and sends every click, together with it, to
 * HabitUtils.onConfirmClick. It differs from ForwardingDialogClickListener only in calling
 * onConfirmClick instead of onCancelClick.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class WrappedDialogClickListener implements PopupDialog.DialogClickListener {
    public final PopupDialog.DialogClickListener delegate;

    public WrappedDialogClickListener(PopupDialog.DialogClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HabitUtils.onConfirmClick(this.delegate, dialog, which);
    }
}
