/*
 * Adapts a ParentControlEditModeActivity to the PopupDialog click listener interface by sending
 * each click to the static onCancelDialogClick helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class EditModeDialogClickA implements PopupDialog.DialogClickListener {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeDialogClickA(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The dialog and the int arrive exactly as the popup reported them, with the held activity
        // added in front.
        ParentControlEditModeActivity.onCancelDialogClick(this.editModeActivity, dialogInterface, n);
    }
}
