/*
 * Adapts an ActivityResultCallback to HabitDetailFragment: each result is cast to ActivityResult
 * and handed, with the stored fragment, to its static forwardDetailResult.
 */
package app.forwarder;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultForwarder implements ActivityResultCallback {
    public final HabitDetailFragment owner;
    public ActivityResultForwarder(HabitDetailFragment owner) { this.owner = owner; }
    @Override public final void onActivityResult(Object r) { HabitDetailFragment.forwardDetailResult(owner, (ActivityResult) r); }
}
