/*
 * Holds a flag and a TextDialog so that a positive press can pass both to
 * HabitUtils.dismissIfNeeded, which decides what happens to the dialog.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class ConfirmCallbackAdapter implements PopupDialog.DialogPositiveListener {
    public final boolean enabled;

    public final TextDialog callback;

    public ConfirmCallbackAdapter(boolean enabled, TextDialog callback) {
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void onPositive() {
        HabitUtils.dismissIfNeeded(this.enabled, this.callback);
    }
}
