/*
 * Holds no state and forwards every popup click, with its dialog and button index, to
 * ParentAosBrowserActivity.onDialogClicked.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class BrowserDialogClickListener implements PopupDialog.DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentAosBrowserActivity.onDialogClicked(dialogInterface, i);
    }
}
