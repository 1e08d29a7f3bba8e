/*
 * Forwards a popup click to ParentAosBrowserActivity.onErrorDialogClicked along with the
 * ControlErrorPopup captured at construction.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import util2.ControlErrorPopup;

public final class BrowserDialogConfirmListener implements PopupDialog.DialogClickListener {

    /**
     * Fixed for the life of this listener, so the handler always receives the popup this listener
     * was built with, whichever dialog raised the click.
     */
    public final ControlErrorPopup errorPopup;

    public BrowserDialogConfirmListener(ControlErrorPopup errorPopup) {
        this.errorPopup = errorPopup;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentAosBrowserActivity.onErrorDialogClicked(errorPopup, dialogInterface, i);
    }
}
