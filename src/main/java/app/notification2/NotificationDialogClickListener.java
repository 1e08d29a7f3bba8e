/*
 * Carries a NotificationActivity and a TextDialog so a popup button tap can be handed, along with
 * the dialog and which value, to NotificationActivity.onPermissionDialogClick.
 */
package app.notification2;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.notification.NotificationActivity;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class NotificationDialogClickListener implements PopupDialog.DialogClickListener {
    public final NotificationActivity activity;
    /**
     * Passed on with every click so the static handler knows which dialog raised it.
     */
    public final TextDialog notification;

    public NotificationDialogClickListener(NotificationActivity activity, TextDialog notification) {
        this.activity = activity;
        this.notification = notification;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationActivity.onPermissionDialogClick(activity, notification, dialog, which);
    }
}
