/*
 * Routes the delete confirmation dialog's clicks to EmoticonEditActivity2.handleDeleteConfirm.
 * That method dismisses the dialog and sends the server deletion only when OK was chosen.
 */
package app.talk.ui;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DeleteConfirmListener
        implements PopupDialog.DialogClickListener {
    public final EmoticonEditActivity2 host;

    public DeleteConfirmListener(EmoticonEditActivity2 host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EmoticonEditActivity2.handleDeleteConfirm(host, dialog, which);
    }
}
