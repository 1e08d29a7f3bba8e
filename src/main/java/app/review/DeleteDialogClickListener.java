package app.review;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import fi.a_2;

/**
 * Index and callback are fixed at creation and go with the press to
 * ReviewDialogs.onNegativeButton.
 */
public final class DeleteDialogClickListener implements PopupDialog.DialogClickListener {
    public final int index;

    public final a_2 callback;

    public DeleteDialogClickListener(int index, a_2 callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ReviewDialogs.onNegativeButton(this.index, this.callback, dialog, which);
    }
}
