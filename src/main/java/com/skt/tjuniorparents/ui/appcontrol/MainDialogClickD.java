/*
 * A stateless PopupDialog click listener that passes the dialog and the int straight to the static
 * onPopupDismissed helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class MainDialogClickD implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        ParentControlMainActivity.onPopupDismissed(dialogInterface, n);
    }
}
