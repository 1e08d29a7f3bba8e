/*
 * Exercises the sleep-time edit screen under Robolectric against a local server that
 * SignedInParent starts from a child's JSON. The first test puts a sleep range into the child's
 * data and opens the control screen. It waits for the formatted range, follows the sleep-settings
 * button into the edit screen, confirms the clear, and reads the server's saved state to find
 * empty start and end times. The second test puts the range into AppControl core data instead,
 * stops the server and clears: a network-error TextDialog must appear, no loading dialog may stay
 * up, and the screen must stay open. Each test sets the shared fields that stop() tears down.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.CoreDataResponse;
import com.skt.lib_commonmodule.ui.common.LoadingDialog;
import com.skt.lib_commonmodule.util.DateUtil;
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

import app.dialog.TextDialog;
import util2.PrefManager;

/** The child's sleep time, as the control screen opens it: shown as the server keeps it, cleared on the server, and the error dialog when the server cannot take it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentControlEditSleepModeActivityTest {
    /**
     * Every test must assign this before anything can fail, because stop() calls parent.stop()
     * without a null check.
     */
    private SignedInParent parent;
    /**
     * Only the first test builds the control screen; the second leaves this null, hence the check
     * in stop().
     */
    private ActivityController<ParentControlMainActivity> control;

    @After
    public void stop() {
        if (control != null) control.destroy(); // ends the control screen's sleep-time timer
        parent.stop();
    }

    @Test
    public void theSleepTimeIsShownAndClearingItIsSaved() throws Exception {
        // Inserts the sleep object just before the "promise" key of the shared child JSON, giving
        // a range of 2200 to 0700; if CHILD lacked that key the string would be unchanged and no
        // sleep time would exist.
        parent = new SignedInParent(ParentControlEditAppListActivityTest.CHILD.replace("\"promise\":",
                "\"sleep\":{\"sTime\":\"2200\",\"eTime\":\"0700\"},\"promise\":"));
        parent.child.mDevice = "A";
        // Stored before the screen is built, so the screen finds this child when it starts.
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        control = Robolectric.buildActivity(ParentControlMainActivity.class).setup();
        TextView hours = control.get().findViewById(R.id.description_sleep_times);
        // Polled because the child's data arrives from the server after setup; the expected text
        // comes from DateUtil.formatTimeRange, so the display format is not hard-coded, and
        // contentEquals compares it with the CharSequence from getText.
        assertTrue(SignedInParent.waitFor(() -> DateUtil.formatTimeRange("2200", "0700").contentEquals(hours.getText())));
        control.get().findViewById(R.id.btn_sleep_setting).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        assertTrue(SignedInParent.waitFor(() -> shadowOf(control.get()).peekNextStartedActivity() != null));
        Intent opened = shadowOf(control.get()).getNextStartedActivity();
        assertEquals(ParentControlEditSleepModeActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the captured intent, so the edit screen gets whatever extras the control
        // screen put in it.
        ParentControlEditSleepModeActivity screen = Robolectric.buildActivity(ParentControlEditSleepModeActivity.class, opened).setup().get();
        assertFalse(((TextView) screen.findViewById(R.id.sleep_mode_start_time_txt)).getText().toString().isEmpty());
        assertFalse(screen.findViewById(R.id.sleep_mode_apply_btn).isEnabled());
        View clear = screen.findViewById(R.id.sleep_mode_init_btn);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // The latest dialog is the confirmation that the clear click raised; OK is found by its
        // label text in the dialog's view tree.
        Dialog ask = ShadowDialog.getLatestDialog();
        SignedInParent.click(ask.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));

        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        assertEquals(screen.getString(R.string.parents_control_init_sleep_mode_toast_msg), ShadowToast.getTextOfLatestToast());
        // Walks the server's saved state down to the sleep record for child c1 of member m1;
        // getAsJsonObject returns null for a missing level, so a missing record surfaces as a
        // NullPointerException.
        JsonObject kept = JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members")
                .getAsJsonObject("m1").getAsJsonObject("store").getAsJsonObject("application/supervision/sleep#c1");
        // Clearing keeps both keys with empty strings rather than removing the record.
        assertEquals("", kept.get("sTime").getAsString());
        assertEquals("", kept.get("eTime").getAsString());
    }

    /** The phone type that keeps its settings as core data (a hidden name, "" in tests), as the control screen stored them. */
    @Test
    public void clearingTheCoreDataSleepTimeTheServerCannotTakeShowsTheErrorDialog() throws Exception {
        // CHILD is used unchanged, with no sleep entry, so the only sleep time is the core data
        // saved below.
        parent = new SignedInParent(ParentControlEditAppListActivityTest.CHILD);
        parent.child.mDevice = "";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        // Gson builds a CoreDataResponse for child c1 with a sleep mode of 2200 to 0700, saved
        // under c1, so the edit screen, opened without extras, has a time to clear.
        AppControl.getInstance(parent.app).saveCoreData(parent.app, new Gson().fromJson(
                "{\"childId\":\"c1\",\"sleepMode\":{\"startTime\":\"2200\",\"endTime\":\"0700\"}}", CoreDataResponse.class), "c1");
        ParentControlEditSleepModeActivity screen = Robolectric.buildActivity(ParentControlEditSleepModeActivity.class).setup().get();
        // Stopped only after setup, so opening succeeds and only the clear request fails.
        parent.server.stop();

        screen.findViewById(R.id.sleep_mode_init_btn).performClick();
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));

        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertNotNull(SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_network_error_body)));
        // getShownDialogs also returns dismissed dialogs, so each is checked for being a
        // LoadingDialog that is still showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof LoadingDialog && shown.isShowing());
        // Unlike a successful clear, a failed one leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
