/*
 * Turns a view click into a call to HabitDetailFragment.forwardZemconMinus with the stored
 * fragment and the clicked view.
 */
package app.forwarder;

import android.view.View;

public final class FirstClickForwarder implements View.OnClickListener {
    public final HabitDetailFragment owner;
    public FirstClickForwarder(HabitDetailFragment owner) { this.owner = owner; }
    @Override public final void onClick(View v) { HabitDetailFragment.forwardZemconMinus(owner, v); }
}
