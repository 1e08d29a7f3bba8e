/*
 * Stateless popup click listener that passes the dialog and button index to
 * MessageBoxFragment.forwardDismiss.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class CancelDialogListener implements PopupDialog.DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MessageBoxFragment.forwardDismiss(dialog, which);
    }

}
