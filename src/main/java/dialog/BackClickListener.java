/*
 * Adapts a view click into a call to the static HabitEditFragment.alarmToggled, passing the
 * fragment held in owner and the clicked view.
 */
package dialog;

import android.view.View;

public final class BackClickListener
        implements View.OnClickListener {
    public final HabitEditFragment owner;

    public BackClickListener(HabitEditFragment habitEditFragment) {
        this.owner = habitEditFragment;
    }

    @Override
    public final void onClick(View view) {
        HabitEditFragment.alarmToggled(this.owner, view);
    }
}
