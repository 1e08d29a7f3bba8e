/*
 * Binds a callback, message, cancel flag and activity to a dialog click, so that one call to
 * HabitRequests.onNetworkErrorDialogClick gets them all.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import ui.callback.EventListener;
import app.dialog.PopupDialog;

/**
 * Keeps the values that HabitRequests.onNetworkErrorDialogClick needs. The click itself only
 * supplies the dialog and the pressed button.
 */
public final class ConfirmDialogClickListener implements PopupDialog.DialogClickListener {
    public final EventListener callback;

    public final String message;

    public final boolean cancellable;

    public final CommonBaseActivity activity;

    public ConfirmDialogClickListener(EventListener callback, String message, boolean cancellable, CommonBaseActivity activity) {
        this.callback = callback;
        this.message = message;
        this.cancellable = cancellable;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button press is passed on without filtering, so the handling for each button lives
        // in onNetworkErrorDialogClick.
        HabitRequests.onNetworkErrorDialogClick(this.callback, this.message, this.cancellable, this.activity, dialog, which);
    }
}
