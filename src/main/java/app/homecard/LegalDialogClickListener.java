/*
 * Passes legal-representative dialog clicks to LocationCard.onLegalDialogClick with the owning
 * card, which dismisses the dialog and opens LegalRepresentativeActivity only for the
 * representative button.
 */
package app.homecard;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class LegalDialogClickListener implements PopupDialog.DialogClickListener {
    public final LocationCard owner;

    public LegalDialogClickListener(LocationCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
        LocationCard.onLegalDialogClick(owner, dialogInterface, type);
    }
}
