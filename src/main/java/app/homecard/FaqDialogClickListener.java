/*
 * Passes the screen-time dialog's button clicks to PermissionCard.onFaqDialogClick with the owning
 * card. Only the FAQ-detail button id leads to the FAQ screen.
 */
package app.homecard;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FaqDialogClickListener implements PopupDialog.DialogClickListener {
    public final PermissionCard owner;

    public FaqDialogClickListener(PermissionCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
        PermissionCard.onFaqDialogClick(owner, dialogInterface, type);
    }
}
