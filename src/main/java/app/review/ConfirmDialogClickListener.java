/*
 * Dialog button listener that passes every click to ReviewDialogs.onPositiveButton along with the
 * captured index and callback, leaving that static method to decide what the click does.
 */
package app.review;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import kotlin.jvm.functions.Function0;

public final class ConfirmDialogClickListener implements PopupDialog.DialogClickListener {
    public final int index;

    public final Function0 callback;

    public ConfirmDialogClickListener(int index, Function0 callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ReviewDialogs.onPositiveButton(this.index, this.callback, dialog, which);
    }
}
