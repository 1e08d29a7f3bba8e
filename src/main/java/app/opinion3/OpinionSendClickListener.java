/*
 * Sends popup button clicks from the network error dialog to the static
 * OpinionSendCallback.onDialogClick for the stored callback, with the dialog and button id.
 */
package app.opinion3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class OpinionSendClickListener implements PopupDialog.DialogClickListener {
    public final OpinionSendCallback callback;

    public OpinionSendClickListener(OpinionSendCallback callback) {
        this.callback = callback;
    }

    @Override public void onClick(DialogInterface dialog, int id) {
        OpinionSendCallback.onDialogClick(callback, dialog, id);
    }
}
