/*
 * A stateless PopupDialog click listener that passes the dialog and the int straight to the static
 * onDismissClicked helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class MainDialogClickB implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        ParentControlMainActivity.onDismissClicked(dialogInterface, n);
    }
}
