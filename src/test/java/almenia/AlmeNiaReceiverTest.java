/*
 * Each case starts a signed-in parent and sends a broadcast straight to AlmeNiaReceiver, with the
 * REMINDER JSON as its "setting" extra. It then drains the main looper and reads the notifications
 * that were posted. The habit setting is written through AppSettings before the broadcast and
 * reset to -1 after every case, because the stored preferences outlive a single case. The checks
 * cover the notification text and the PushData carried by its content intent.
 */
package almenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import util2.AppSettings;
import util2.DeviceLimits;

/** The habit alarm (the manifest's AlmeNiaReceiver): a reminder becomes the parent's notification, unless habit pushes are off. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AlmeNiaReceiverTest {
    private static final String REMINDER = "{\"idx\":\"77\",\"title\":\"Water the plants\",\"date\":\"20261215\",\"childId\":\"c1\"}";
    private static final String HABIT_ALARM = "com.skt.cookiz.intent.ACTION_ALARM_HABIT_RECEIVER";
    private SignedInParent parent;

    @Before
    public void start() throws Exception {
        parent = new SignedInParent("{}");
    }

    @After
    public void stop() {
        // PrefsHelper is one for the process: the next test would inherit the setting.
        AppSettings.setSettingsItems(parent.app, -1);
        parent.stop();
    }

    /** The parent switched habit pushes on in the notification settings. */
    private void habitPushesOn() {
        // ORing the queue size into the default items gives the setting value under which the
        // receiver posts the reminder, as reminderBecomesTheHabitNotification shows.
        AppSettings.setSettingsItems(parent.app, DeviceLimits.getDefaultItems(parent.app) | DeviceLimits.getQueueSize(parent.app));
    }

    private List<Notification> broadcast(String action) {
        // setClass makes the intent explicit, so only AlmeNiaReceiver receives it, whatever the
        // action.
        parent.app.sendBroadcast(new Intent(action).setClass(parent.app, AlmeNiaReceiver.class).putExtra("setting", REMINDER));
        // The receiver runs on the main looper; without idle, the list would be read before
        // anything is posted.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) parent.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void reminderBecomesTheHabitNotification() {
        habitPushesOn();
        List<Notification> posted = broadcast(HABIT_ALARM);
        assertEquals(1, posted.size());
        assertEquals(parent.app.getString(R.string.habit_alarm_message, "Water the plants"),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap target carries the reminder as PushData: idx "77" becomes the content id and
        // childId "c1" the child id.
        PushData data = (PushData) shadowOf(posted.get(0).contentIntent).getSavedIntent().getSerializableExtra("KEY_PUSH_DATA");
        assertEquals("c1", data.getCid());
        assertEquals("77", data.mMessageDetail.mContentId);
        assertEquals(parent.app.getString(R.string.habit_alarm), data.mMessageTitle);
    }

    /** A parent's default settings leave habit pushes off. */
    @Test
    public void habitPushesOffKeepItQuiet() {
        assertTrue(broadcast(HABIT_ALARM).isEmpty());
    }

    /** Any other broadcast only renews the alarms, it shows no reminder. */
    @Test
    public void otherBroadcastShowsNoReminder() {
        habitPushesOn();
        // The boot broadcast carries the same extra, so the empty list shows that the action, not
        // the payload, decides whether a reminder is shown.
        assertTrue(broadcast(Intent.ACTION_BOOT_COMPLETED).isEmpty());
    }
}
