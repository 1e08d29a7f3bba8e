/*
 * Routes a view click to the static HabitEditFragment.weekdaysClicked, passing the fragment held
 * in owner and the clicked view.
 */
package dialog;

import android.view.View;

public final class ForwardClickListener
        implements View.OnClickListener {
    public final HabitEditFragment owner;

    public ForwardClickListener(HabitEditFragment habitEditFragment) {
        this.owner = habitEditFragment;
    }

    @Override
    public final void onClick(View view) {
        HabitEditFragment.weekdaysClicked(this.owner, view);
    }
}
