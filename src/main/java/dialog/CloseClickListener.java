/*
 * Routes a view click to the static HabitEditFragment.zemconMinusClicked, passing the fragment
 * held in owner and the clicked view.
 */
package dialog;

import android.view.View;

public final class CloseClickListener
        implements View.OnClickListener {
    public final HabitEditFragment owner;

    public CloseClickListener(HabitEditFragment habitEditFragment) {
        this.owner = habitEditFragment;
    }

    @Override
    public final void onClick(View view) {
        HabitEditFragment.zemconMinusClicked(this.owner, view);
    }
}
