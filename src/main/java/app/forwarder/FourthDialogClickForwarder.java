/*
 * Routes a PopupDialog button click to DeleteClickListener.dispatchConfirm, passing the listener
 * and index fixed at construction along with the dialog and the which value unchanged.
 */
package app.forwarder;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FourthDialogClickForwarder implements PopupDialog.DialogClickListener {
    public final HabitDetailFragment.DeleteClickListener owner;
    public final int index;
    public FourthDialogClickForwarder(HabitDetailFragment.DeleteClickListener owner, int index) { this.owner = owner; this.index = index; }
    @Override public final void onClick(DialogInterface dialog, int which) { HabitDetailFragment.DeleteClickListener.dispatchConfirm(owner, index, dialog, which); }
}
