/*
 * Bridges a PopupDialog button click to the static ItemDialogHandler.onDialogButtonClicked. It
 * adds the item index fixed at construction, so the handler receives the index together with the
 * dialog and the button value.
 */
package dialog;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogChoiceListener
        implements PopupDialog.DialogClickListener {
    public final int index;

    public final HabitEditFragment.ItemDialogHandler owner;

    public DialogChoiceListener(HabitEditFragment.ItemDialogHandler itemDialogHandler, int i) {
        this.owner = itemDialogHandler;
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HabitEditFragment.ItemDialogHandler.onDialogButtonClicked(this.owner, this.index, dialogInterface, i);
    }
}
