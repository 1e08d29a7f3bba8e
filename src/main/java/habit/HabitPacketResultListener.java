/*
 * Receives the ChildProfile picked in the child selection UI and hands it, together with the
 * activity captured at construction, to HabitMainActivity.selectChildOf.
 */
package habit;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.habit.HabitMainActivity;

import child.select.ui.ChildSelectListener;

public final class HabitPacketResultListener implements ChildSelectListener {
    public final HabitMainActivity host;

    public HabitPacketResultListener(HabitMainActivity habitMainActivity) {
        this.host = habitMainActivity;
    }

    @Override
    public final void onChildSelected(ChildProfile childProfile) {
        HabitMainActivity.selectChildOf(this.host, childProfile);
    }
}
