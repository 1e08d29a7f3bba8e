/*
 * PopupDialog positive-button listener that forwards each press to
 * HabitReviewDialog.forwardNotifyDismiss for the dialog given at construction.
 */
package habit.dialog;

import app.dialog.PopupDialog;

public final class NotifyDismissListener implements PopupDialog.DialogPositiveListener {
    public final HabitReviewDialog owner;

    public NotifyDismissListener(HabitReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositive() {
        HabitReviewDialog.forwardNotifyDismiss(owner);
    }
}
