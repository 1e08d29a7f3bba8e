/*
 * Lets a dialog's dismissal reach a ResponseCallback. The callback is captured at construction
 * because OnDismissListener supplies only the dialog.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import ui.callback.ResponseCallback;

/**
 * On dismiss, hands the stored ResponseCallback and the dialog to
 * HabitCompleteListener.onDismissDialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ResponseCallback dialogListener;
    public DialogDismissListener(ResponseCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        HabitCompleteListener.onDismissDialog(this.dialogListener, dialog);
    }
}
