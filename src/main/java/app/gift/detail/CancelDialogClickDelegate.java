/*
 * A stateless dialog click listener that forwards every click, with its dialog and button value,
 * to GiftDetailActivity.FinishClickListener.dismissOnly.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class CancelDialogClickDelegate implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int usually) {
        GiftDetailActivity.FinishClickListener.dismissOnly(dialogInterface, usually);
    }
}
