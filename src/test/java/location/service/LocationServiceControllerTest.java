/*
 * Before each test, the parent is signed in, one schedule alarm is saved in AlarmScheduleStore,
 * and one AlarmManager alarm is set that broadcasts to AlmeNiaReceiver. Each test then stores a
 * parent phone and counts what is left. Storing a different phone ("m2") is expected to leave both
 * the saved alarms and the scheduled alarms empty. Storing the same phone ("m1") is expected to
 * keep one of each.
 */
package location.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

import almenia.AlmeNiaReceiver;
import app.alarm.AlarmScheduleStore;
import app.alarm.ScheduleAlarmItem;
import parents.ParentsPreferences;

/**
 * The parent that sign-in stores (ParentsPreferences.setParentPhone): another parent on this phone clears the last
 * parent's scheduled alarms and cancels the habit alarm; the same parent signing in again keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationServiceControllerTest {
    private SignedInParent parent;
    private AlarmManager alarms;

    /**
     * Runs before each test, so every test starts with exactly one saved alarm and one scheduled
     * alarm.
     */
    @Before
    public void start() throws Exception {
        parent = new SignedInParent("{}");
        ArrayList<ScheduleAlarmItem> saved = new ArrayList<>();
        saved.add(new ScheduleAlarmItem("c1", "Pick up", 7));
        // The saved list has one item, which is why the tests expect a count of 1 or 0.
        AlarmScheduleStore.getInstance(parent.app).saveAlarms(saved);
        alarms = parent.app.getSystemService(AlarmManager.class);
        // The trigger time is one hour ahead (3,600,000 ms), so the alarm is still pending when
        // counted. Recent Android versions need a mutability flag such as FLAG_IMMUTABLE on a
        // PendingIntent.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600_000, PendingIntent.getBroadcast(parent.app, 1903000,
                new Intent(parent.app, AlmeNiaReceiver.class), PendingIntent.FLAG_IMMUTABLE));
    }

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void anotherParentClearsTheLastParentsAlarms() {
        // m2 is a different parent from the one signed in, so both stores are expected to be
        // cleared.
        ParentsPreferences.setParentPhone(parent.app, "m2");
        assertEquals(0, AlarmScheduleStore.getInstance(parent.app).loadAlarms().size());
        // The shadow lists only alarms that are still set; a cancelled PendingIntent drops out of
        // this list.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void theSameParentKeepsThem() {
        // Storing the same phone again should leave both the saved alarm and the AlarmManager
        // alarm in place.
        ParentsPreferences.setParentPhone(parent.app, "m1");
        assertEquals(1, AlarmScheduleStore.getInstance(parent.app).loadAlarms().size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
