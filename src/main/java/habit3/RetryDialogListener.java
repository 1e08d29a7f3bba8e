/*
 * Serves as the network-error popup listener for the complete-list callback. Each click goes to
 * that callback's dispatcher, which asks for remote data again on the retry button and otherwise
 * leaves the screen.
 */
package habit3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RetryDialogListener implements PopupDialog.DialogClickListener {

    public final HabitCompleteFragment.HabitCompleteCallback owner;

    public RetryDialogListener(HabitCompleteFragment.HabitCompleteCallback owner) {

        this.owner = owner;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        HabitCompleteFragment.HabitCompleteCallback.dispatchRetryClick(owner, dialog, which);

    }

}
