/*
 * Routes a PopupDialog button click to CancelClickListener.dispatchConfirm, passing the listener
 * and index fixed at construction along with the dialog and the which value unchanged.
 */
package app.forwarder;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FirstDialogClickForwarder implements PopupDialog.DialogClickListener {
    public final HabitDetailFragment.CancelClickListener owner;
    public final int index;
    public FirstDialogClickForwarder(HabitDetailFragment.CancelClickListener owner, int index) { this.owner = owner; this.index = index; }
    @Override public final void onClick(DialogInterface dialog, int which) { HabitDetailFragment.CancelClickListener.dispatchConfirm(owner, index, dialog, which); }
}
