/*
 * Lets a popup dialog's button click reach NotificationViewHolder's static dismissal handler,
 * passing the dialog and the clicked button index through unchanged.
 */
package app.habit.notification;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogConfirmListener implements PopupDialog.DialogClickListener {
    public DialogConfirmListener() {
    }

    @Override // app.dialog.PopupDialog.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        NotificationViewHolder.onPopupDismissed(dialogInterface, i);
    }
}
