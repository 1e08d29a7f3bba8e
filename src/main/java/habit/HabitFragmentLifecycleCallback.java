/*
 * Forwards each fragment attach event to HabitMainActivity.logFragmentAdded, passing the
 * FragmentManager and the newly attached fragment through unchanged.
 */
package habit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.skt.tjuniorparents.ui.habit.HabitMainActivity;

public final class HabitFragmentLifecycleCallback implements FragmentOnAttachListener {
    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        HabitMainActivity.logFragmentAdded(fragmentManager, fragment);
    }
}
