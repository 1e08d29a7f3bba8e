/*
 * Sends popup dialog clicks to the ahead-list callback's static error-dialog handler, passing
 * along the callback it was built with, the dialog and the pressed button.
 */
package habit3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class PositiveDialogListener implements PopupDialog.DialogClickListener {

    public final HabitProgressFragment.AheadListCallback owner;

    public PositiveDialogListener(HabitProgressFragment.AheadListCallback owner) {

        this.owner = owner;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        HabitProgressFragment.AheadListCallback.handleAheadErrorDialogClick(owner, dialog, which);

    }

}
