package com.skt.tjuniorparents.ui.habit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewSubmit;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.habit.add.category.HabitCategoryActivity;
import com.skt.tjuniorparents.ui.habit.add.task.HabitCategoryTaskActivity;
import com.skt.tjuniorparents.ui.habit.detail.HabitDetailActivity;
import com.skt.tjuniorparents.ui.habit.edit.HabitEditActivity;
import com.skt.tjuniorparents.ui.habit.report.HabitReportActivity;
import com.skt.tjuniorparents.ui.habit.report.HabitReportDetailActivity;

import app.habit3.HabitCategoryExpertFragment;
import habit.dialog.AddImageDialog;
import habit.dialog.EmoticonSelectDialog;
import habit3.HabitProgressFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Base64;


/** The habit screen: the child's habits the server keeps, by tab, and its report card. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HabitMainActivityTest {

    private SignedInParent parent;
    /** More of the operator's input, as JSON members each ending in a comma (e.g. its recommended emoticons), or "". */
    private String service = "";
    /** The host of the recommended emoticons' pictures, when a test starts it. */
    private HttpServer emoticons;

    @After
    public void stopServer() {
        parent.stop();
        if (emoticons != null) emoticons.stop(0);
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
        // the operator's expert program (habit/category/gets) and its detail as the child's server answers it (habit/category/get)
        parent = new SignedInParent("{\"service\":{" + service + "\"habit/category\":{\"categoryList\":[{\"type\":\"T002\",\"contents\":[{\"idx\":\"p1\",\"title\":\"Morning routine\"}]}]}},"
                + "\"children\":{\"01012345678\":{\"habit/category\":{\"idx\":\"p1\",\"title\":\"Morning routine\",\"programChildCount\":12,\"taskList\":[{\"idx\":\"t1\",\"order\":\"1\",\"title\":\"Week one\",\"taskChildCount\":3,"
                + "\"habits\":[{\"idx\":\"h1\",\"title\":\"Make the bed\",\"period\":\"7\",\"weeks\":[\"W002\",\"W004\"],\"gradeCount\":0,\"reviewCount\":0},"
                + "{\"idx\":\"h2\",\"title\":\"Brush teeth\",\"period\":\"7\",\"weeks\":[\"W001\"],\"gradeCount\":2,\"gradeList\":[{\"idx\":\"g1\",\"title\":\"Kept at it\",\"count\":2}],"
                + "\"reviewCount\":1,\"review\":[{\"idx\":\"r1\",\"name\":\"Kim\",\"grade\":\"1\",\"comment\":\"Every night now\",\"regDate\":\"20240101120000\"}]}]}]},\"habit/report/collection\":{\"total\":{\"text\":\"Two habits kept\","
                + "\"level\":\"2\",\"completeCount\":3,\"goalCount\":10},\"each\":[{\"idx\":\"5\",\"title\":\"Reading\",\"maxLevel\":\"3\",\"currentLevel\":\"1\"}]},"
                + "\"habit/report/graph\":{\"selfList\":[{\"idx\":\"78\",\"title\":\"Read a book\",\"progressCount\":5,\"completeCount\":4}]}}}}",
                "\"habit#c1\":[" + String.join(",", habits) + "]");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HabitUtils.startHabitActivity(caller, null, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HabitMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HabitMainActivity.class, intent).setup().get();
    }

    /** A kept habit shows in the list, and a finger on the add button under it opens the category screen for another. */
    @Test
    public void keptHabitShowsInTheList() throws Exception {
        HabitMainActivity habits = open(habit("77", "Water the plants", ""));
        SignedInParent.await(habits, "Water the plants");
        SignedInParent.tap(SignedInParent.find(habits.findViewById(R.id.rl_tutorial), habits.getString(R.string.close_word)));
        SignedInParent.tap(SignedInParent.await(habits, "Add a habit"));
        assertTrue(SignedInParent.waitFor(() -> shadowOf(habits).peekNextStartedActivity() != null));
        assertEquals(HabitCategoryActivity.class.getName(), shadowOf(habits).getNextStartedActivity().getComponent().getClassName());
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

    /** A child with no habits: the complete and ready tabs each say that they are empty. */
    @Test
    public void aChildWithNoHabitsSeesTheEmptyWordOnTheCompleteAndReadyTabs() throws Exception {
        HabitMainActivity habits = open();
        TabLayout tabs = habits.findViewById(R.id.habit_main_tab_layout);
        tabs.getTabAt(1).select();
        assertTrue(SignedInParent.await(habits, habits.getString(R.string.habit_complete_empty)).getGlobalVisibleRect(new Rect()));
        tabs.getTabAt(2).select();
        assertTrue(SignedInParent.await(habits, habits.getString(R.string.habit_ready_empty)).getGlobalVisibleRect(new Rect()));
    }

    /** A cheer for a habit the child marked done, picked from the popup's 13 emoticons and sent by a finger on OK. */
    @Test
    public void aCheerPickedInThePopupIsSentByOk() throws Exception {
        HabitMainActivity habits = open(habit("77", "Water the plants", "S005"));
        // the first visit's guide lies over the screen until closed
        SignedInParent.tap(SignedInParent.find(habits.findViewById(R.id.rl_tutorial), habits.getString(R.string.close_word)));
        View row = SignedInParent.await(habits, "Water the plants");
        while (row.getId() != R.id.cl_habit_home_item_wrap) {
            row = (View) row.getParent();
        }
        SignedInParent.tap(SignedInParent.find(row, habits.getString(R.string.habit_item_cheer_word)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SignedInParent.tap(((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.rl_wrap));
        SignedInParent.tap(dialog.findViewById(R.id.bt_confirm));
        // once sent, the talk with the child opens
        assertTrue(SignedInParent.waitFor(() -> shadowOf(habits).peekNextStartedActivity() != null));
        assertTrue(parent.state().contains("EH1001|@|@|Water the plants|@|@|"));
    }

    /** The back key on the cheer popup closes it. */
    @Test
    public void backClosesTheCheerPopup() throws Exception {
        String water = habit("77", "Water the plants", "S005");
        HabitMainActivity habits = open(water);
        HabitUtils.showEmoticonSendDialog(habits, "c1", null, EmoticonSelectDialog.SelectMode.CHEER, new Gson().fromJson(water, HabitListParams.HabitItem.class), response -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    /** The detail screen of the list's row that shows text, as the list opens it (the screen reads its habit under a hidden key). */
    private HabitDetailActivity detailOf(HabitMainActivity habits, String text) {
        return Robolectric.buildActivity(HabitDetailActivity.class, tapped(habits, text, R.id.cl_habit_home_item_wrap)).setup().get();
    }

    /** Taps the view of id around the text and hands back the Intent that it started, its item also under the hidden key that the next screen reads. */
    private static Intent tapped(Activity screen, String text, int id) {
        View view = SignedInParent.await(screen, text);
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        view.performClick();
        assertTrue(SignedInParent.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        next.putExtra("", next.getSerializableExtra("HABIT_TARGET_ITEM"));
        return next;
    }

    /** A habit the parent added, under way once the child agreed (kept as habit/add keeps it: no task), opens in the editor. */
    @Test
    public void anAddedHabitUnderWayOpensInTheEditor() throws Exception {
        String start = HabitUtils.getTodayDate();
        String end = HabitUtils.formatCompactDate(HabitUtils.addDaysToDate(start, 6));
        HabitDetailActivity detail = detailOf(open("{\"idx\":\"79\",\"childId\":\"c1\",\"title\":\"Feed the cat\",\"status\":\"S005\",\"reqUserType\":\"P\","
                + "\"startDate\":\"" + start + "\",\"endDate\":\"" + end + "\",\"weeks\":[\"W000\"],\"category\":{\"idx\":\"3\",\"type\":\"T001\"}}"), "Feed the cat");
        View edit = detail.findViewById(R.id.iv_habit_detail_edit);
        // the screen's buttons lie whole on it
        for (View button : new View[] {edit, detail.findViewById(R.id.iv_habit_detail_delete)}) {
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight() && shown.width() == button.getWidth());
        }
        SignedInParent.tap(SignedInParent.await(detail, detail.getString(R.string.edit_word)));
        Intent editor = shadowOf(detail).getNextStartedActivity();
        assertEquals(HabitEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Feed the cat", ((HabitStatusData) editor.getSerializableExtra("HABIT_TARGET_ITEM")).getTitle());
    }

    /** A habit kept with no weekdays: the week popup, cancelled, changes nothing, so a coin put up and back leaves nothing to save. */
    @Test
    public void aCancelledWeekPopupLeavesTheHabitUnchanged() throws Exception {
        String feed = habit("79", "Feed the cat", "").replace("[\"W000\"]", "[]");
        HabitMainActivity habits = open(feed);
        Intent edit = new Intent(habits, HabitEditActivity.class).putExtra("", new Gson().fromJson(feed, HabitStatusData.class));
        HabitEditActivity editor = Robolectric.buildActivity(HabitEditActivity.class, edit).setup().get();
        SignedInParent.tap(editor.findViewById(R.id.ll_habit_edit_week));
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.popup_alert_cancel)));
        SignedInParent.tap(editor.findViewById(R.id.iv_habit_edit_zemcon_plus));
        SignedInParent.tap(editor.findViewById(R.id.iv_habit_edit_zemcon_minus));
        assertFalse(editor.findViewById(R.id.acb_habit_edit_save).isEnabled());
    }

    /** The report, as the habit screen's report card opens it (the card, title and message, takes room to be tapped). */
    private HabitReportActivity openReport(HabitMainActivity habits) {
        View card = habits.findViewById(R.id.habit_report_card).findViewById(R.id.wholeLayout);
        assertTrue(card.getHeight() > 0);
        card.performClick();
        Intent next = shadowOf(habits).getNextStartedActivity();
        assertEquals(HabitReportActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HabitReportActivity.class, next).setup().get();
    }

    @Test
    public void theReportCardOpensTheReportWithItsCollection() throws Exception {
        HabitReportActivity report = openReport(open(habit("77", "Water the plants", "")));
        SignedInParent.await(report, "Water the plants");
        // the month's chart of the child's own habits, which are no task: no word of an empty task under them
        SignedInParent.await(report, "Read a book");
        assertTrue(SignedInParent.find(report.getWindow().getDecorView(), report.getString(R.string.habit_report_task_no_habit)) == null);
        ((TabLayout) report.findViewById(R.id.habit_report_tab_layout)).getTabAt(1).select();
        SignedInParent.await(report, "Two habits kept");
    }

    @Test
    public void aBadgeOfTheCollectionOpensItsDetail() throws Exception {
        HabitReportActivity report = openReport(open(habit("77", "Water the plants", "")));
        ((TabLayout) report.findViewById(R.id.habit_report_tab_layout)).getTabAt(1).select();
        SignedInParent.await(report, "Reading").performClick();
        assertTrue(SignedInParent.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null));
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(HabitReportDetailActivity.class.getName(), next.getComponent().getClassName());

        HabitReportDetailActivity detail = Robolectric.buildActivity(HabitReportDetailActivity.class, next).setup().get();
        View shown = detail.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(R.id.habit_collection_detail_fragment_container_view, ((View) shown.getParent()).getId());
    }

    /**
     * The parent edits the review written on an expert habit. The task and review screens that open it read their
     * habit under a hidden key, so the review opens here as they open it, over the habit screen.
     */
    @Test
    public void editingOnesOwnReviewSavesTheNewComment() throws Exception {
        HabitMainActivity habits = open(habit("77", "Water the plants", ""));
        HabitReview review = new Gson().fromJson("{\"gradeList\":[{\"idx\":\"1\",\"title\":\"Kept at it\",\"selected\":\"1\"}],"
                + "\"comment\":\"We read every night\"}", HabitReview.class);
        HabitReviewSubmit submit = new HabitReviewSubmit();
        submit.setChildId("c1");
        HabitUtils.showHabitResultDialog(habits, review, submit, true, response -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(SignedInParent.find(root, habits.getString(R.string.habit_task_review_dialog_edit_title)) != null);

        ((CommonEditBox) dialog.findViewById(R.id.et_habit_task_review_dialog_message)).setText("We read every night, and at noon");
        SignedInParent.click(root, habits.getString(R.string.habit_task_review_dialog_save));
        assertTrue(SignedInParent.waitFor(() -> habits.getString(R.string.habit_task_review_dialog_edit_complete).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(parent.state().contains("We read every night, and at noon"));
    }

    /**
     * An expert program opens by a tap on its row, and the habit checked on its task screen is added with its title and days
     * (another habit of the task has grades and a review, shown under the add button).
     * The category screen reads its two extras under one hidden key, so its expert list is hosted here as its pager hosts it.
     */
    @Test
    public void aCheckedHabitOfAnExpertProgramIsAddedWithItsTitleAndDays() throws Exception {
        HabitMainActivity habits = open(habit("77", "Water the plants", ""));
        habits.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HabitCategoryExpertFragment.newInstance(null, 0)).commitNow();
        Intent next = tapped(habits, "Morning routine", R.id.cl_habit_category_expert_item_root);
        HabitCategoryTaskActivity tasks = Robolectric.buildActivity(HabitCategoryTaskActivity.class, next).setup().get();
        tasks.findViewById(R.id.btn_habit_task_item_detail_close).performClick();
        View card = SignedInParent.await(tasks, "Make the bed");
        while (card.getId() != R.id.cl_habit_task_add_item_card) {
            card = (View) card.getParent();
        }
        ((View) card.getParent()).findViewById(R.id.cb_habit_task_add_item_add).performClick();
        // the add button stands clear of the grades and reviews shown under it, so a finger on it reaches it
        SignedInParent.tap(tasks.findViewById(R.id.btn_habit_task_item_add));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(SignedInParent.find(dialog, "Make the bed") != null);
        SignedInParent.click(dialog, tasks.getString(R.string.popup_alert_ok));
        assertTrue(SignedInParent.waitFor(() -> shadowOf(tasks).peekNextStartedActivity() != null));
        assertEquals(HabitMainActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        JsonObject added = null;
        for (JsonElement kept : JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members").getAsJsonObject("m1")
                .getAsJsonObject("store").getAsJsonArray("habit#c1")) {
            if ("h1".equals(kept.getAsJsonObject().get("idx").getAsString())) added = kept.getAsJsonObject();
        }
        assertEquals("Make the bed", added.get("title").getAsString());
        assertEquals("[\"W002\",\"W004\"]", added.get("weeks").toString());
    }

    /** The picture popup of a completion, once it is the top window (loading over): a finger on the choice, then on OK. */
    private static void choose(int choice) {
        Dialog[] top = new Dialog[1];
        assertTrue(SignedInParent.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing()) top[0] = shown;
            return top[0] instanceof AddImageDialog;
        }));
        Dialog popup = top[0];
        SignedInParent.tap(popup.findViewById(choice));
        SignedInParent.tap(popup.findViewById(R.id.bt_confirm));
    }

    /**
     * A completion asked with the operator's recommended emoticon (its picture served at an address of its own) sends that
     * picture, and the next one, with "None", sends none. The screen reads a completion's habit under hidden keys, so its
     * progress list is hosted here as the screen hosts it for one, then given the next habit and made again.
     */
    @Test
    public void anEmoticonGoesWithItsOwnCompletionAndNoneWithNoPicture() throws Exception {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        emoticons = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        emoticons.createContext("/", ex -> { ex.sendResponseHeaders(200, png.length); ex.getResponseBody().write(png); ex.close(); });
        emoticons.start();
        service = "\"talk/emoticon/recommend\":{\"recommend\":[{\"code\":\"e1\",\"message\":\"Star\",\"url\":\"http://127.0.0.1:" + emoticons.getAddress().getPort() + "/star.png\"}]},";
        String read = habit("78", "Read a book", "S005"), brush = habit("79", "Brush teeth", "S005");
        HabitMainActivity habits = open(read, brush);
        HabitProgressFragment list = HabitProgressFragment.newInstance(new Gson().fromJson(read, HabitListParams.HabitItem.class), 5001);
        habits.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        choose(R.id.recommendedEmoticonLeftIv);
        assertTrue(SignedInParent.waitFor(() -> completions().size() == 1));
        assertEquals("78", completions().get(0).getAsJsonObject().get("idx").getAsString());
        assertTrue(completions().get(0).getAsJsonObject().has("image"));

        habits.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        list.putTargetArguments(new Gson().fromJson(brush, HabitListParams.HabitItem.class), 5001);
        habits.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        choose(R.id.tv_none);
        assertTrue(SignedInParent.waitFor(() -> completions().size() == 2));
        assertEquals("79", completions().get(1).getAsJsonObject().get("idx").getAsString());
        assertFalse(completions().get(1).getAsJsonObject().has("image"));
    }

    /** The completions that the server keeps as the app sent them (habit/complete: idx, and image the picture's file name). */
    private JsonArray completions() {
        try {
            JsonElement kept = JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members").getAsJsonObject("m1")
                    .getAsJsonObject("store").get("habit/complete");
            return kept == null ? new JsonArray() : kept.getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
