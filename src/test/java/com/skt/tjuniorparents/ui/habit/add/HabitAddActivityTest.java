/*
 * Drives the habit-add screen under Robolectric: a habit for child c1, running from today for
 * seven days, goes to the screen in its start intent. The test checks the layout, types a title,
 * saves, and presses OK in the confirm dialog. It then polls the main looper until the habit
 * screen is started. Last, it reads the state held by SignedInParent to check that exactly one
 * habit with the typed title, dates and category was kept under habit#c1. Each test gets its own
 * SignedInParent, which is stopped after it.
 */
package com.skt.tjuniorparents.ui.habit.add;

import static com.skt.tjuniorparents.SignedInParent.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.jni.NEJni;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.habit.HabitMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.res.StringRes;
import app.res.ViewIds;

/** Adding a habit: the parent names it, confirms, and the server keeps it for the child; the habit screen follows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HabitAddActivityTest {

    private SignedInParent parent;

    @Before
    public void signedInWithAChild() throws Exception {
        parent = new SignedInParent("{}");
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when an assertion fails, so the server is stopped on every
        // outcome.
        parent.stop();
    }

    @Test
    public void confirmedHabitIsStoredForTheChild() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        String start = HabitUtils.getTodayDate();
        // The end is six days after the start, a seven-day range. It is built with
        // formatCompactDate, the same form later compared with the stored endDate.
        String end = HabitUtils.formatCompactDate(HabitUtils.addDaysToDate(start, 6));
        HabitTaskData habit = new Gson().fromJson("{\"category\":{\"idx\":\"3\",\"title\":\"Health\",\"type\":\"T001\"},\"childId\":\"c1\","
                + "\"startDate\":\"" + start + "\",\"endDate\":\"" + end + "\",\"weeks\":[\"W000\"],\"coin\":10}", HabitTaskData.class);
        // the key the screen reads its habit under
        Intent intent = new Intent(context, HabitAddActivity.class).putExtra(NEJni.callProcess(""), habit);
        Activity add = Robolectric.buildActivity(HabitAddActivity.class, intent).setup().get();
        // the title bar (its back button) comes first, above the form
        View titleBar = add.findViewById(R.id.habit_add_title_bar);
        // A title bar bottom at or above the content's top means the bar ends before the form
        // begins, so the two do not overlap.
        assertTrue(titleBar.getHeight() > 0 && titleBar.getBottom() <= add.findViewById(R.id.ll_habit_add_content).getTop());
        // the week row that the parent taps holds its text and has room
        View week = add.findViewById(R.id.ll_habit_add_week);
        assertTrue(week.getHeight() > 0 && add.findViewById(R.id.tv_habit_add_week).getParent() == week);

        ((CommonEditBox) add.findViewById(ViewIds.ceb_habit_add_title)).getEditText().setText("Water the plants");
        add.findViewById(ViewIds.acb_habit_add_save).performClick();
        // Runs the main-thread work posted by the click, so the confirm dialog exists and is
        // showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        find(confirm.getWindow().getDecorView(), add.getString(StringRes.popup_alert_ok)).performClick();

        Intent next = null;
        // Polls for up to 15 seconds of wall time. Each pass moves the main looper clock on by 100
        // ms, then sleeps 20 ms so work off the main thread can finish before the next check.
        long until = System.currentTimeMillis() + 15_000;
        while (next == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(add).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("habit screen not started", next);
        assertEquals(HabitMainActivity.class.getName(), next.getComponent().getClassName());
        // The add screen must be closing once it has opened the habit screen.
        assertTrue(add.isFinishing());

        // Reads member m1's store from the parent's state; the habit list for child c1 sits under
        // the key habit#c1.
        JsonObject store = JsonParser.parseString(parent.state()).getAsJsonObject()
                .getAsJsonObject("members").getAsJsonObject("m1").getAsJsonObject("store");
        JsonArray kept = store.getAsJsonArray("habit#c1");
        // Failing with the whole store printed shows what was kept instead when the key is wrong
        // or the count is not one.
        if (kept == null || kept.size() != 1) {
            fail("not stored: " + store);
        }
        JsonObject stored = kept.get(0).getAsJsonObject();
        assertEquals("Water the plants", stored.get("title").getAsString());
        // Both dates must come back exactly as sent: the start as getTodayDate gave it, the end in
        // compact form.
        assertEquals(start, stored.get("startDate").getAsString());
        assertEquals(end, stored.get("endDate").getAsString());
        assertEquals("3", stored.getAsJsonObject("category").get("idx").getAsString());
    }
}
