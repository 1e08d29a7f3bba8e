/*
 * Routes a PopupDialog button click to ConfirmClickListener.dispatchConfirm, passing the listener
 * and index fixed at construction along with the dialog and the which value unchanged.
 */
package app.forwarder;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SecondDialogClickForwarder implements PopupDialog.DialogClickListener {
    public final HabitDetailFragment.ConfirmClickListener owner;
    public final int index;
    public SecondDialogClickForwarder(HabitDetailFragment.ConfirmClickListener owner, int index) { this.owner = owner; this.index = index; }
    @Override public final void onClick(DialogInterface dialog, int which) { HabitDetailFragment.ConfirmClickListener.dispatchConfirm(owner, index, dialog, which); }
}
