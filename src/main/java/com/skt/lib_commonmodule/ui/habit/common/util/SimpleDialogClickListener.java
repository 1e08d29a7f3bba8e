/*
 * Captures an event listener and a message at construction, because the click interface supplies
 * only the dialog and the button index. Every press is passed on without filtering.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import ui.callback.EventListener;
import app.dialog.PopupDialog;

/**
 * Forwards a click, with the stored callback and message, to
 * HabitRequests.onErrorDialogClick.
 */
public final class SimpleDialogClickListener implements PopupDialog.DialogClickListener {
    public final EventListener callback;

    public final String message;

    public SimpleDialogClickListener(EventListener callback, String message) {
        this.callback = callback;
        this.message = message;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HabitRequests.onErrorDialogClick(this.callback, this.message, dialog, which);
    }
}
