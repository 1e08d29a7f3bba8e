/*
 * Routes a PopupDialog button click to RejectClickListener.dispatchConfirm, passing the listener
 * and index fixed at construction along with the dialog and the which value unchanged.
 */
package app.forwarder;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ThirdDialogClickForwarder implements PopupDialog.DialogClickListener {
    public final HabitDetailFragment.RejectClickListener owner;
    public final int index;
    public ThirdDialogClickForwarder(HabitDetailFragment.RejectClickListener owner, int index) { this.owner = owner; this.index = index; }
    @Override public final void onClick(DialogInterface dialog, int which) { HabitDetailFragment.RejectClickListener.dispatchConfirm(owner, index, dialog, which); }
}
