/*
 * Adapts a ControlErrorPopup and a ParentControlMainActivity to the PopupDialog click listener
 * interface, sending each click to the static onNetworkErrorDialogClick helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import util2.ControlErrorPopup;

public final class MainDialogClickC implements PopupDialog.DialogClickListener {
    /**
     * Fixed at construction, so every click on this listener reports this same popup.
     */
    public final ControlErrorPopup dialogData;
    public final ParentControlMainActivity mainActivity;

    public MainDialogClickC(final ControlErrorPopup dialogData, final ParentControlMainActivity mainActivity) {
        this.dialogData = dialogData;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The popup comes first and the activity second, then the dialog and int exactly as the
        // popup reported them.
        ParentControlMainActivity.onNetworkErrorDialogClick(this.dialogData, this.mainActivity, dialogInterface, n);
    }
}
