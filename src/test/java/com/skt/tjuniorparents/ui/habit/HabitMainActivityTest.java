package com.skt.tjuniorparents.ui.habit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.habit.detail.HabitDetailActivity;
import com.skt.tjuniorparents.ui.habit.edit.HabitEditActivity;
import com.skt.tjuniorparents.ui.habit.report.HabitReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


/** The habit screen: the child's habits the server keeps, by tab, and its report card. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HabitMainActivityTest {

    private SignedInParent parent;

    @After
    public void stopServer() {
        parent.stop();
    }

    /** A habit the server keeps for the child (status "" = under way), running this week. */
    static String habit(String idx, String title, String status) {
        String start = HabitUtils.getTodayDate();
        String end = HabitUtils.formatCompactDate(HabitUtils.addDaysToDate(start, 6));
        return "{\"idx\":\"" + idx + "\",\"childId\":\"c1\",\"title\":\"" + title + "\",\"status\":\"" + status + "\",\"reqUserType\":\"C\",\"startDate\":\""
                + start + "\",\"endDate\":\"" + end + "\",\"weeks\":[\"W000\"],\"coin\":10,\"category\":{\"idx\":\"3\",\"title\":\"Health\",\"type\":\"T001\"}}";
    }

    /** The habit screen, as the app opens it from another screen. */
    private HabitMainActivity open(String... habits) throws Exception {
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"habit/report/collection\":{\"total\":{\"text\":\"Two habits kept\","
                + "\"level\":\"2\",\"completeCount\":3,\"goalCount\":10},\"each\":[]}}}}", "\"habit#c1\":[" + String.join(",", habits) + "]");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HabitUtils.startHabitActivity(caller, null, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HabitMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HabitMainActivity.class, intent).setup().get();
    }

    @Test
    public void keptHabitShowsInTheList() throws Exception {
        SignedInParent.await(open(habit("77", "Water the plants", "")), "Water the plants");
    }

    @Test
    public void theReadyTabListsTheChildsRequestAndOpensIt() throws Exception {
        HabitMainActivity habits = open(habit("77", "Water the plants", ""), habit("78", "Read a book", "S001"));
        ((TabLayout) habits.findViewById(R.id.habit_main_tab_layout)).getTabAt(2).select();
        View title = SignedInParent.await(habits, "Read a book");
        while (title.getId() != R.id.cl_habit_home_item_wrap) {
            title = (View) title.getParent();
        }
        title.performClick();
        assertTrue(SignedInParent.waitFor(() -> shadowOf(habits).peekNextStartedActivity() != null));
        Intent detail = shadowOf(habits).getNextStartedActivity();
        assertEquals(HabitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("78", detail.getStringExtra("habitIdx"));
    }

    /** The detail screen of the list's row that shows text, as the list opens it (the screen reads its habit under a hidden key). */
    private HabitDetailActivity detailOf(HabitMainActivity habits, String text) {
        View title = SignedInParent.await(habits, text);
        while (title.getId() != R.id.cl_habit_home_item_wrap) {
            title = (View) title.getParent();
        }
        title.performClick();
        assertTrue(SignedInParent.waitFor(() -> shadowOf(habits).peekNextStartedActivity() != null));
        Intent detail = shadowOf(habits).getNextStartedActivity();
        detail.putExtra("", detail.getSerializableExtra("HABIT_TARGET_ITEM"));
        return Robolectric.buildActivity(HabitDetailActivity.class, detail).setup().get();
    }

    /** A habit the parent added, under way once the child agreed (kept as habit/add keeps it: no task), opens in the editor. */
    @Test
    public void anAddedHabitUnderWayOpensInTheEditor() throws Exception {
        String start = HabitUtils.getTodayDate();
        String end = HabitUtils.formatCompactDate(HabitUtils.addDaysToDate(start, 6));
        HabitDetailActivity detail = detailOf(open("{\"idx\":\"79\",\"childId\":\"c1\",\"title\":\"Feed the cat\",\"status\":\"S005\",\"reqUserType\":\"P\","
                + "\"startDate\":\"" + start + "\",\"endDate\":\"" + end + "\",\"weeks\":[\"W000\"],\"category\":{\"idx\":\"3\",\"type\":\"T001\"}}"), "Feed the cat");
        View edit = detail.findViewById(R.id.iv_habit_detail_edit);
        assertTrue(edit.isShown());
        edit.performClick();
        Intent editor = shadowOf(detail).getNextStartedActivity();
        assertEquals(HabitEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Feed the cat", ((HabitStatusData) editor.getSerializableExtra("HABIT_TARGET_ITEM")).getTitle());
    }

    @Test
    public void theReportCardOpensTheReportWithItsCollection() throws Exception {
        HabitMainActivity habits = open(habit("77", "Water the plants", ""));
        habits.findViewById(R.id.habit_report_card).findViewById(R.id.wholeLayout).performClick();
        Intent next = shadowOf(habits).getNextStartedActivity();
        assertEquals(HabitReportActivity.class.getName(), next.getComponent().getClassName());

        HabitReportActivity report = Robolectric.buildActivity(HabitReportActivity.class, next).setup().get();
        SignedInParent.await(report, "Water the plants");
        ((TabLayout) report.findViewById(R.id.habit_report_tab_layout)).getTabAt(1).select();
        SignedInParent.await(report, "Two habits kept");
    }
}
