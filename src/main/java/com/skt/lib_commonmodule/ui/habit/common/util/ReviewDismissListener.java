/*
 * Forwards a dismissed completion dialog to the static HabitReviewResponseCallback.onDismissed,
 * which writes a log entry.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

public final class ReviewDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        HabitReviewResponseCallback.onDismissed(dialog);
    }
}
