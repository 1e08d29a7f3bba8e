/*
 * Popup click listener that passes the dialog and the clicked index unchanged to
 * InvitationActivity2.handlePopupClick, together with the activity captured at construction.
 */
package app.talk.ui;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogClickListener implements PopupDialog.OnPopupClickListener {
    public final InvitationActivity2 activity;

    public DialogClickListener(InvitationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            final DialogInterface dialogInterface,
            int n) {
        InvitationActivity2.handlePopupClick(this.activity, dialogInterface, n);
    }
}
