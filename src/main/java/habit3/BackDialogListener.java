/*
 * Forwards each click on a popup dialog to the progress-list callback's static retry-dialog
 * handler, passing the stored callback, the dialog and the pressed button's value unchanged.
 */
package habit3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class BackDialogListener implements PopupDialog.DialogClickListener {

    public final HabitProgressFragment.ProgressListCallback owner;

    public BackDialogListener(HabitProgressFragment.ProgressListCallback owner) {

        this.owner = owner;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        HabitProgressFragment.ProgressListCallback.handleRetryDialogClick(owner, dialog, which);

    }

}
