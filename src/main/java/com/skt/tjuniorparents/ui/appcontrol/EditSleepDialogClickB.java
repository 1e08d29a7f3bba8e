/*
 * Adapts a ControlErrorPopup and a ParentControlEditSleepModeActivity to the PopupDialog click
 * listener interface, sending each click to the static onSleepErrorDialogClick helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import util2.ControlErrorPopup;

public final class EditSleepDialogClickB implements PopupDialog.DialogClickListener {
    /**
     * Fixed at construction, so every click on this listener reports this same popup.
     */
    public final ControlErrorPopup dialogData;
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepDialogClickB(final ControlErrorPopup dialogData, final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.dialogData = dialogData;
        this.sleepModeActivity = sleepModeActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The popup comes first and the activity second, then the dialog and int exactly as the
        // popup reported them.
        ParentControlEditSleepModeActivity.onSleepErrorDialogClick(this.dialogData, this.sleepModeActivity, dialogInterface, n);
    }
}
