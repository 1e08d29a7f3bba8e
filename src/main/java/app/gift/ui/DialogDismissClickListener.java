/*
 * Dialog click listener that dismisses whichever dialog reported the click, through
 * GiftZemconHelper.dismissDialog, whatever button was pressed.
 */
package app.gift.ui;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogDismissClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftZemconHelper.dismissDialog(dialogInterface, which);
    }
}
