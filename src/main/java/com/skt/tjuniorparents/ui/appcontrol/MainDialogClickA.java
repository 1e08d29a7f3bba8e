/*
 * Adapts a ParentControlMainActivity to the PopupDialog click listener interface by sending each
 * click to the static onHomeDialogClick helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class MainDialogClickA implements PopupDialog.DialogClickListener {
    public final ParentControlMainActivity mainActivity;

    public MainDialogClickA(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The dialog and the int arrive exactly as the popup reported them, with the activity in
        // front.
        ParentControlMainActivity.onHomeDialogClick(this.mainActivity, dialogInterface, n);
    }
}
