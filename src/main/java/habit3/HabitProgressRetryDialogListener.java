/*
 * Adapts a popup click to the static handleErrorDialogClick, passing along the callback stored at
 * construction, the dialog and the pressed button.
 */
package habit3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Popup listener that hands every button press to ProgressListCallback.handleErrorDialogClick for
 * its owner.
 */
public final class HabitProgressRetryDialogListener implements PopupDialog.DialogClickListener {

    public final HabitProgressFragment.ProgressListCallback owner;

    public HabitProgressRetryDialogListener(HabitProgressFragment.ProgressListCallback owner) {

        this.owner = owner;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // which is passed through unchanged, so the handler decides per button.
        HabitProgressFragment.ProgressListCallback.handleErrorDialogClick(owner, dialog, which);

    }

}
