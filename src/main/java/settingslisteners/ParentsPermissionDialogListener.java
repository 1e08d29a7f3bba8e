/*
 * Holds the settings screen and its text dialog from construction until the popup is clicked. The
 * click is then handed, with both of them, the clicked dialog and the button index, to the
 * activity's static handler, which decides what each button does.
 */
package settingslisteners;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.settings.ParentsNotificationSettingActivity;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

/**
 * Button of the notification permission popup: OK opens the app's notification settings.
 */
public final class ParentsPermissionDialogListener implements PopupDialog.DialogClickListener {
    public final ParentsNotificationSettingActivity activity;
    public final TextDialog textDialog;

    public ParentsPermissionDialogListener(ParentsNotificationSettingActivity activity, TextDialog textDialog) {
        this.activity = activity;
        this.textDialog = textDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsNotificationSettingActivity.handleNotificationDialogClick(activity, textDialog, dialog, which);
    }
}
