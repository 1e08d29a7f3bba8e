/*
 * Popup dialog listener bound to one SingleTermsActivity2, which forwards that activity, the
 * dialog and the button value to its static handleDialogClick on every click.
 */
package app.nice;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogResultListener implements PopupDialog.DialogClickListener {
    public final SingleTermsActivity2 firstParam;

    public DialogResultListener(SingleTermsActivity2 activity) {
        this.firstParam = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SingleTermsActivity2.handleDialogClick(firstParam, dialog, which);
    }
}
