/*
 * Captures an integer code, activity, title, body, extra text and response callback, so that a
 * button press can hand them, with the dialog and button index, to HabitUtils.handleConfirmClick.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import ui.callback.ResponseCallback;
import app.dialog.PopupDialog;

public final class HabitDialogClickListener implements PopupDialog.DialogClickListener {
    public final int code;

    public final CommonBaseActivity activity;

    public final String title;

    public final String body;

    public final String extra;

    public final ResponseCallback listener;

    public HabitDialogClickListener(int code, CommonBaseActivity activity, String title, String body, String extra, ResponseCallback listener) {
        this.code = code;
        this.activity = activity;
        this.title = title;
        this.body = body;
        this.extra = extra;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is filtered here: every button reaches handleConfirmClick, so any logic for each
        // button belongs there.
        HabitUtils.handleConfirmClick(this.code, this.activity, this.title, this.body, this.extra, this.listener, dialog, which);
    }
}
