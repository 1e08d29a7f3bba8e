package com.skt.tjuniorparents.ui.habit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


/** The habit list: a habit the server keeps for the child shows when the screen opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HabitMainActivityTest {

    private SignedInParent parent;

    @After
    public void stopServer() {
        parent.stop();
    }

    @Test
    public void keptHabitShowsInTheList() throws Exception {
        String start = HabitUtils.getTodayDate();
        String end = HabitUtils.formatCompactDate(HabitUtils.addDaysToDate(start, 6));
        parent = new SignedInParent("{}", "\"habit#c1\":[{\"idx\":\"77\",\"childId\":\"c1\",\"title\":\"Water the plants\",\"startDate\":\"" + start + "\",\"endDate\":\""
                + end + "\",\"weeks\":[\"W000\"],\"coin\":10,\"category\":{\"idx\":\"3\",\"title\":\"Health\",\"type\":\"T001\"}}]");
        // as the app opens the habit screen from another screen
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HabitUtils.startHabitActivity(caller, null, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HabitMainActivity.class.getName(), intent.getComponent().getClassName());
        HabitMainActivity habits = Robolectric.buildActivity(HabitMainActivity.class, intent).setup().get();

        SignedInParent.await(habits, "Water the plants");
    }
}
