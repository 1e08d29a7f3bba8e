/*
 * Popup click listener that keeps a notification list callback and, on a click, passes it with the
 * dialog and button index to the static onRetryClick hook.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogClickListener implements PopupDialog.DialogClickListener {

    public final HabitNotificationFragment.NotificationListCallback callback;

    public DialogClickListener(HabitNotificationFragment.NotificationListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HabitNotificationFragment.NotificationListCallback.onRetryClick(callback, dialog, which);
    }

}
