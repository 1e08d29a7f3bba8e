/*
 * Routes each click on a popup dialog to the ready-list callback's static retry-or-back handler,
 * handing over the callback it was built with, the dialog and the pressed button.
 */
package habit3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogClickListener implements PopupDialog.DialogClickListener {

    public final HabitReadyFragment.HabitReadyCallback owner;

    public DialogClickListener(HabitReadyFragment.HabitReadyCallback owner) {

        this.owner = owner;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        HabitReadyFragment.HabitReadyCallback.retryOrBackFromDialog(owner, dialog, which);

    }

}
