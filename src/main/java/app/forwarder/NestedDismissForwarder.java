/*
 * Sends a dialog dismissal to RejectResultCallback.dispatchDismiss together with the
 * RejectResultCallback supplied at construction, so it is handled against that instance.
 */
package app.forwarder;

import android.content.DialogInterface;

public final class NestedDismissForwarder implements DialogInterface.OnDismissListener {
    public final HabitDetailFragment.RejectResultCallback owner;
    public NestedDismissForwarder(HabitDetailFragment.RejectResultCallback owner) { this.owner = owner; }
    @Override public final void onDismiss(DialogInterface dialog) { HabitDetailFragment.RejectResultCallback.dispatchDismiss(owner, dialog); }
}
