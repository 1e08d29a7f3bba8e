/*
 * PopupDialog cancel listener that forwards each cancel to HabitReviewDialog.forwardNotifyCancel
 * for the dialog given at construction.
 */
package habit.dialog;

import app.dialog.PopupDialog;

public final class NotifyCancelListener implements PopupDialog.DialogCancelListener {
    public final HabitReviewDialog owner;

    public NotifyCancelListener(HabitReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        HabitReviewDialog.forwardNotifyCancel(owner);
    }
}
