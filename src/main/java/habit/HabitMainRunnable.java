/*
 * When run, calls HabitMainActivity.refreshCurrentPageOf on the activity that was captured at
 * construction; it holds no other state.
 */
package habit;

import com.skt.tjuniorparents.ui.habit.HabitMainActivity;

public final class HabitMainRunnable implements Runnable {
    public final HabitMainActivity host;

    public HabitMainRunnable(HabitMainActivity habitMainActivity) {
        this.host = habitMainActivity;
    }

    @Override
    public final void run() {
        HabitMainActivity.refreshCurrentPageOf(this.host);
    }
}
