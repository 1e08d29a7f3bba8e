/*
 * Passes a dialog dismissal, with the CompleteCallback given at construction, to the static
 * CompleteCallback.dispatchDismiss so that callback handles it.
 */
package app.forwarder;

import android.content.DialogInterface;

public final class DismissForwarder implements DialogInterface.OnDismissListener {
    public final HabitDetailFragment.CompleteCallback owner;
    public DismissForwarder(HabitDetailFragment.CompleteCallback owner) { this.owner = owner; }
    @Override public final void onDismiss(DialogInterface dialog) { HabitDetailFragment.CompleteCallback.dispatchDismiss(owner, dialog); }
}
