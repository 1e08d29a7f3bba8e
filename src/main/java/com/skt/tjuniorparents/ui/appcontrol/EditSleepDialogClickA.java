/*
 * Adapts a ParentControlEditSleepModeActivity to the PopupDialog click listener interface by
 * sending each click to the static onSleepDialogClick helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class EditSleepDialogClickA implements PopupDialog.DialogClickListener {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepDialogClickA(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The dialog and the int arrive exactly as the popup reported them, with the held activity
        // added in front.
        ParentControlEditSleepModeActivity.onSleepDialogClick(this.sleepModeActivity, dialogInterface, n);
    }
}
