/*
 * Turns a view click into a call to HabitDetailFragment.forwardZemconPlus with the stored fragment
 * and the clicked view.
 */
package app.forwarder;

import android.view.View;

public final class SecondClickForwarder implements View.OnClickListener {
    public final HabitDetailFragment owner;
    public SecondClickForwarder(HabitDetailFragment owner) { this.owner = owner; }
    @Override public final void onClick(View v) { HabitDetailFragment.forwardZemconPlus(owner, v); }
}
