/*
 * Tests the app list of one control mode as the parent reaches it from the control screen. Each
 * test seeds a SignedInParent's server with the child JSON and opens ParentControlMainActivity
 * first, so the child's modes are loaded. It then opens the list screen with extras naming the
 * caller and the mode type, and waits until the rows appear. The tests switch apps, set a time,
 * apply or cancel, and read back what the server stored through storedApps, which parses
 * parent.state(). stop() destroys the control screen and stops the parent after each test.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.dialog.TextDialog;
import app.dialog.TimePickerDialog;
import util2.PrefManager;

/**
 * The apps of one control mode, as the control screen opens them: the child's apps by category, those the mode
 * allows switched on; a switched app or an app's time saved to the child's mode on the server; leaving unsaved
 * changes; a save the server cannot take.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentControlEditAppListActivityTest {
    /** The child's modes (free mode allows Game) and the apps on the child's phone. */
    static final String CHILD = """
            {"children":{"01012345678":{
              "application/supervision":{"selection":{"idx":"2","mode":"M001"},"supervision":[
                {"idx":"1","type":"MM01","name":"Focus","application":[]},
                {"idx":"2","type":"MM02","name":"Free","application":[{"packageName":"com.game","time":"0"}]},
                {"idx":"3","type":"MM06","name":"Promise","application":[{"packageName":"com.game","time":"0"}]}],
              "promise":{"duration":"60"}},
              "application/install":{"application":[
                {"packageName":"com.news","name":"Newsy","category":"News","defaultType":"D001"},
                {"packageName":"com.game","name":"Game","category":"Games","defaultType":"D001"}]}}}}""";
    /**
     * Built anew by each open() call; stop() ends it.
     */
    private SignedInParent parent;
    /**
     * Kept so that stop() can destroy the control screen the test opened.
     */
    private ActivityController<ParentControlMainActivity> control;

    @After
    public void stop() {
        // Null when a test failed before open() built the control screen.
        if (control != null) control.destroy(); // ends the control screen's sleep-time timer
        parent.stop();
    }

    /** The control screen loads the child's modes; its app setting opens the list of the mode shown. */
    private ParentControlEditAppListActivity open(String mode) throws Exception {
        return open(mode, CHILD);
    }

    private ParentControlEditAppListActivity open(String mode, String child) throws Exception {
        // A fresh parent per test, its server seeded from the given child JSON, so no state
        // carries over between tests.
        parent = new SignedInParent(child);
        // Set before setCurrentChildInfo so that the stored child info carries this device value.
        parent.child.mDevice = "A";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        control = Robolectric.buildActivity(ParentControlMainActivity.class).setup();
        // CHILD's selection points at idx 2, the Free mode, so the free button turning checked
        // shows the modes have arrived from the server.
        assertTrue(SignedInParent.waitFor(() -> ((CompoundButton) control.get().findViewById(R.id.btn_free)).isChecked()));
        // The extras name the calling screen and the mode type, such as "MM02" for Free or "MM06"
        // for Promise in CHILD.
        Intent intent = new Intent(control.get(), ParentControlEditAppListActivity.class)
                .putExtra("INTENT_EXTRA_CALL_ACTIVITY", "ParentControlMainActivity")
                .putExtra("INTENT_EXTRA_MODE_TYPE", mode);
        ParentControlEditAppListActivity screen = Robolectric.buildActivity(ParentControlEditAppListActivity.class, intent).setup().get();
        // The Newsy row can only appear once the installed apps have been read from the server, so
        // its presence marks a filled list.
        assertTrue(SignedInParent.waitFor(() -> row(screen, "Newsy") != null));
        return screen;
    }

    private static View row(ParentControlEditAppListActivity screen, String app) {
        // Finds the name's TextView by its text inside the list and takes its parent as the row;
        // null while that app is not shown.
        TextView name = SignedInParent.find(screen.findViewById(R.id.mode_app_list), app);
        return name == null ? null : (View) name.getParent();
    }

    private static CompoundButton toggle(ParentControlEditAppListActivity screen, String app) {
        // Call only once the row exists; row() returns null before that.
        return row(screen, app).findViewById(R.id.mode_app_list_item_onoff);
    }

    /** The apps (package name: time) of the child's mode idx as the server keeps them. */
    private Map<String, String> storedApps(String idx) {
        Map<String, String> apps = new HashMap<>();
        try {
            // The supervision list the server kept for this child; when the key is absent nothing
            // was saved and the map stays empty.
            JsonElement kept = JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members")
                    .getAsJsonObject("m1").getAsJsonObject("store").get("application/supervision#c1");
            for (JsonElement mode : kept == null ? new JsonArray() : kept.getAsJsonObject().getAsJsonArray("supervision")) {
                if (!idx.equals(mode.getAsJsonObject().get("idx").getAsString())) continue;
                for (JsonElement app : mode.getAsJsonObject().getAsJsonArray("application")) {
                    // String.valueOf of a JSON string keeps its quotes, so a stored "60" reads as
                    // "\"60\"", the form the time test compares against.
                    apps.put(app.getAsJsonObject().get("packageName").getAsString(), String.valueOf(app.getAsJsonObject().get("time")));
                }
            }
        } catch (IOException e) {
            // Turned into an unchecked error because storedApps is called inside waitFor lambdas,
            // which cannot throw IOException.
            throw new AssertionError(e);
        }
        return apps;
    }

    @Test
    public void showsTheChildsAppsByCategoryWithTheModesAppsOn() throws Exception {
        // In CHILD, Free (MM02) allows only com.game, so Game should be on and Newsy off.
        ParentControlEditAppListActivity screen = open("MM02");

        // games come first, under the list's own header; news gets a header row
        assertEquals(screen.getString(R.string.control_category_game_item),
                ((TextView) screen.findViewById(R.id.mode_app_list_header_category_name)).getText().toString());
        assertNotNull(SignedInParent.find(screen.findViewById(R.id.mode_app_list), screen.getString(R.string.control_category_news_item)));
        assertTrue(toggle(screen, "Game").isChecked());
        assertFalse(toggle(screen, "Newsy").isChecked());
        // Apply stays disabled until the parent changes something.
        assertFalse(screen.findViewById(R.id.mode_app_list_apply_btn).isEnabled());
    }

    @Test
    public void anAppSwitchedOnIsSavedToTheChildsMode() throws Exception {
        // nine apps on the child's phone, more than the screen shows at once
        StringBuilder apps = new StringBuilder();
        // Seven tools plus Newsy and Game make nine apps, each tool with today's usage set to its
        // number.
        for (int i = 1; i <= 7; i++) {
            apps.append("{\"packageName\":\"com.tool").append(i).append("\",\"name\":\"Tool ").append(i).append("\",\"category\":\"Productivity\",\"defaultType\":\"D001\",\"usage\":{\"today\":\"").append(i).append("\"}},");
        }
        // The tools are inserted just before the com.news entry of the install list, so they come
        // ahead of Newsy.
        ParentControlEditAppListActivity screen = open("MM02", CHILD.replace("{\"packageName\":\"com.news\"", apps + "{\"packageName\":\"com.news\""));

        toggle(screen, "Newsy").performClick();
        View apply = screen.findViewById(R.id.mode_app_list_apply_btn);
        assertTrue(apply.isEnabled());
        SignedInParent.tap(apply);

        // Mode idx 2 already holds com.game, so two apps stored means com.news was added to it.
        assertTrue(SignedInParent.waitFor(() -> storedApps("2").size() == 2));
        assertTrue(storedApps("2").containsKey("com.news"));
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.control_set_app_list_toast_msg).equals(ShadowToast.getTextOfLatestToast())));
        // the list is read again from the server: the saved app stays on, nothing is left to apply
        assertTrue(SignedInParent.waitFor(() -> !apply.isEnabled() && toggle(screen, "Newsy").isChecked()));
    }

    @Test
    public void aTimeLimitSetOnAnAppOfThePromiseModeIsSaved() throws Exception {
        // MM06 is the Promise mode, and CHILD gives it a promise duration of 60 minutes.
        ParentControlEditAppListActivity screen = open("MM06");

        // the picker starts at the whole promise time (60 minutes), the longest an app may have
        SignedInParent.tap(SignedInParent.find(row(screen, "Game"), screen.getString(R.string.mode_app_time_word)));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof TimePickerDialog && picker.isShowing());
        // OK is tapped without moving the picker, so the time stays at its start of 60.
        SignedInParent.click(picker.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));
        TextView time = row(screen, "Game").findViewById(R.id.mode_app_list_item_set_time_txt);
        assertEquals(View.VISIBLE, time.getVisibility());
        screen.findViewById(R.id.mode_app_list_apply_btn).performClick();

        // Mode idx 3 is Promise; the quoted value is the JSON string as storedApps reads it.
        assertTrue(SignedInParent.waitFor(() -> "\"60\"".equals(storedApps("3").get("com.game"))));
    }

    @Test
    public void leavingWithAnUnsavedSwitchAsksFirst() throws Exception {
        ParentControlEditAppListActivity screen = open("MM02");

        toggle(screen, "Newsy").performClick();
        screen.findViewById(R.id.mode_app_list_cancel_btn).performClick();
        // The screen stays open because an unsaved switch is pending.
        assertFalse(screen.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(SignedInParent.find(ask.getWindow().getDecorView(), screen.getString(R.string.popup_input_cancel_message)));
        // Confirming in the dialog leaves the screen without saving.
        SignedInParent.click(ask.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));
        assertTrue(screen.isFinishing());
        // Nothing reached the server, so mode idx 2 has no stored list at all.
        assertTrue(storedApps("2").isEmpty());
    }

    @Test
    public void aSaveTheServerCannotTakeShowsTheErrorDialog() throws Exception {
        ParentControlEditAppListActivity screen = open("MM02");
        // With the server stopped, the save request below cannot succeed.
        parent.server.stop();

        toggle(screen, "Newsy").performClick();
        screen.findViewById(R.id.mode_app_list_apply_btn).performClick();

        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        // After the error dialog the screen stays open, so the parent can try again.
        assertFalse(screen.isFinishing());
    }
}
