/*
 * Routes a view click to the static HabitEditFragment.zemconPlusClicked, passing the fragment held
 * in owner and the clicked view.
 */
package dialog;

import android.view.View;

public final class SaveClickListener
        implements View.OnClickListener {
    public final HabitEditFragment owner;

    public SaveClickListener(HabitEditFragment habitEditFragment) {
        this.owner = habitEditFragment;
    }

    @Override
    public final void onClick(View view) {
        HabitEditFragment.zemconPlusClicked(this.owner, view);
    }
}
