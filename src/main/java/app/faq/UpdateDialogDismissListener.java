/*
 * Adapts a PopupDialog button click into VersionInfoDetailActivity.dismissPopup, which simply
 * dismisses the clicked dialog.
 */
package app.faq;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class UpdateDialogDismissListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VersionInfoDetailActivity.dismissPopup(dialogInterface, i);
    }
}
