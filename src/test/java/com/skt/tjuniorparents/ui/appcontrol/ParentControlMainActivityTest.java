package com.skt.tjuniorparents.ui.appcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.skt.lib_commonmodule.appcontrol.AppControl;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.TextDialog;
import usage.ModeRecord;
import usage.PromiseInfo;
import util2.PrefManager;

/** The control screen, as the home card opens it: the child's current mode (or sleep time) from the server, and the error dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentControlMainActivityTest {
    private SignedInParent parent;
    private ActivityController<ParentControlMainActivity> control;

    @After
    public void stop() {
        if (control != null) control.destroy(); // ends the screen's sleep-time timer
        parent.stop();
    }

    private ParentControlMainActivity open(String input, boolean reachable) throws Exception {
        parent = new SignedInParent(input);
        parent.child.mDevice = "A";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        if (!reachable) parent.server.stop();
        control = Robolectric.buildActivity(ParentControlMainActivity.class).setup();
        return control.get();
    }

    @Test
    public void aChildInFocusModeIsShownInFocusMode() throws Exception {
        // the child's selection names the focus mode (MM01)
        ParentControlMainActivity screen = open(ParentControlEditAppListActivityTest.CHILD.replace("\"idx\":\"2\",\"mode\"", "\"idx\":\"1\",\"mode\""), true);

        CompoundButton focus = screen.findViewById(R.id.btn_focus);
        assertTrue(SignedInParent.waitFor(focus::isChecked));
        assertFalse(((CompoundButton) screen.findViewById(R.id.btn_free)).isChecked());
        assertEquals(screen.getString(R.string.parents_control_focus_mode_msg),
                ((TextView) screen.findViewById(R.id.mode_sub_title)).getText().toString());
    }

    /** A Focus edit and a promise change (the edit screen's own requests, whose Start a hidden device type keeps from a finger), then the control screen, resumed, shows them. */
    @Test
    public void aModeEditLeavesTheControlScreenReadable() throws Exception {
        ParentControlMainActivity screen = open(ParentControlEditAppListActivityTest.CHILD.replace("\"promise\":{", "\"promise\":{\"id\":\"p1\","), true);
        CompoundButton free = screen.findViewById(R.id.btn_free);
        assertTrue(SignedInParent.waitFor(free::isChecked));
        control.pause();
        ModeRecord record = new ModeRecord();
        record.recordId = "c1";
        record.type = "MM01";
        record.mode = "M001";
        record.timeRange.duration = "60";
        record.promise.duration = "90";
        int[] answered = {0};
        KidzResponseCallback<Object> done = new KidzResponseCallback<Object>() {
            @Override
            public void onKidzResponse(Object response) {
                answered[0]++;
            }
        };
        new KidzApi(parent.app).getChildAppData(record, done);
        assertTrue(SignedInParent.waitFor(() -> answered[0] == 1));
        PromiseInfo promise = new PromiseInfo(); // the edit screen's promise change, of the child's promise
        promise.promiseId = "p1";
        promise.duration = "120";
        new KidzApi(parent.app).sendNotification(promise, done);
        assertTrue(SignedInParent.waitFor(() -> answered[0] == 2));
        control.resume();
        // the screen has read the child's settings again: Focus chosen, the changed promise, its three modes kept
        AppControl settings = AppControl.getInstance(parent.app);
        assertTrue(SignedInParent.waitFor(((CompoundButton) screen.findViewById(R.id.btn_focus))::isChecked));
        assertEquals("120", settings.getPromiseInfo().duration);
        assertEquals(3, settings.getSupervision().supervision.size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof TextDialog);
    }

    @Test
    public void aChildInItsSleepTimeIsShownInSleepModeWithItsSleepHours() throws Exception {
        // a sleep time from an hour ago to an hour ahead (it may run past midnight)
        SimpleDateFormat hhmm = new SimpleDateFormat("HHmm");
        String start = hhmm.format(new Date(System.currentTimeMillis() - 3_600_000));
        String end = hhmm.format(new Date(System.currentTimeMillis() + 3_600_000));
        ParentControlMainActivity screen = open(ParentControlEditAppListActivityTest.CHILD.replace("\"promise\":",
                "\"sleep\":{\"sTime\":\"" + start + "\",\"eTime\":\"" + end + "\"},\"promise\":"), true);

        TextView mode = screen.findViewById(R.id.mode_sub_title);
        assertTrue(SignedInParent.waitFor(() -> mode.getText().toString().endsWith(screen.getString(R.string.control_sleep_mode_sub_msg))));
        assertEquals(DateUtil.formatTimeRange(start, end), ((TextView) screen.findViewById(R.id.description_sleep_times)).getText().toString());
        for (int button : new int[]{R.id.btn_free, R.id.btn_focus, R.id.btn_promise}) {
            assertFalse(((CompoundButton) screen.findViewById(button)).isChecked());
        }
    }

    /** The title bar spans the screen: a finger on the logo's middle reaches no alarm (which leaves for the notices). */
    @Test
    public void aFingerOnTheLogoLeavesTheScreenOpen() throws Exception {
        ParentControlMainActivity screen = open(ParentControlEditAppListActivityTest.CHILD, true);
        SignedInParent.tap(SignedInParent.find(screen.findViewById(R.id.rl_tutorial), screen.getString(R.string.close_word))); // the tutorial over the screen, closed first
        SignedInParent.tap(screen.findViewById(R.id.img_logo));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        open(ParentControlEditAppListActivityTest.CHILD, false);
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
    }
}
