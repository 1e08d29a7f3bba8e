/*
 * Hands each dialog click, with a stored context and flag, to HabitUtils.closeOnPositive, which
 * gets the button index. It differs from ContextFlagDialogClickListener only in that target.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.Context;
import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ContextDialogClickListener implements PopupDialog.DialogClickListener {
    public final Context context;

    public final boolean enabled;

    public ContextDialogClickListener(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HabitUtils.closeOnPositive(this.context, this.enabled, dialog, which);
    }
}
