/*
 * Adapts a ControlErrorPopup and a ParentControlEditModeActivity to the PopupDialog click listener
 * interface, sending each click to the static onErrorDialogClick helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import util2.ControlErrorPopup;

public final class EditModeDialogClickB implements PopupDialog.DialogClickListener {
    /**
     * Fixed at construction, so every click on this listener reports this same popup.
     */
    public final ControlErrorPopup dialogData;
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeDialogClickB(final ControlErrorPopup dialogData, final ParentControlEditModeActivity editModeActivity) {
        this.dialogData = dialogData;
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The popup comes first and the activity second, then the dialog and int exactly as the
        // popup reported them.
        ParentControlEditModeActivity.onErrorDialogClick(this.dialogData, this.editModeActivity, dialogInterface, n);
    }
}
