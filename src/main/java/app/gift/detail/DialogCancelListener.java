/*
 * A stateless dialog click listener that passes every click, with its dialog and button, to the
 * static GiftDetailActivity.dismissDialog.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogCancelListener implements PopupDialog.DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftDetailActivity.dismissDialog(dialogInterface, which);
    }

}
