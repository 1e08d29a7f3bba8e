/*
 * Button listener for the location error dialog that hands every click, with its button index, to
 * LocationErrorDialog.onDismissClicked.
 */
package app.dialog2;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DismissClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocationErrorDialog.onDismissClicked(dialogInterface, which);
    }
}
