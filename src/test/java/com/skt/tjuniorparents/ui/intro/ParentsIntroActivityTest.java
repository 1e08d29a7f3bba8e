/*
 * Starts the app's launcher activity against a server started by StandInHost and follows which
 * screens it starts and which dialogs it shows. step advances the main looper, answers the
 * permission guide, and adds every other started intent to the started list. await keeps stepping
 * until a given screen is in that list; shows searches a view tree for a text. The tests cover the
 * tutorial path to login, an optional update offer whose close button goes on, an update named 1.1
 * that brings the forced-update title, and the error dialog when the server no longer answers.
 */
package com.skt.tjuniorparents.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.tutorial.StartTutorialActivity;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.auth.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.TextDialog;
import dialog.UpdateDialog;
import app.res.ViewIds;
import stubs.server.StandInHost;
import stubs.server.StandInServer;

/**
 * The start chain: the manifest's launcher, started as the host starts it (through
 * CommonApplication, pointed at the stand-in server by the server-changer provider), leads a
 * fresh install to the login screen, and shows its error dialog when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentsIntroActivityTest {

    private StandInServer server;
    private ActivityController<ParentsIntroActivity> intro;
    /**
     * Screens the app started, in the order step found them, without the permission guide. await
     * clears the list once it finds the screen it waits for.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        // Each test starts as a new process of a fresh install: the app's preference holder, a static
        // singleton that would outlive Robolectric's per-test application, starts empty.
        Field instance = PrefsHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        // server stays null in a test that started none. The unreachable-server test keeps its
        // server in a local and stops it itself.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void freshInstallReachesTheLoginScreen() throws Exception {
        // The update tests pass a file here holding a service version; this test passes none.
        server = StandInHost.start(null, null);
        launch();

        // after the version check and the push token
        Intent tutorial = await(StartTutorialActivity.class);
        ActivityController<StartTutorialActivity> start = Robolectric.buildActivity(StartTutorialActivity.class, tutorial).setup();
        start.get().findViewById(ViewIds.tutorial_start).performClick();
        assertTrue(start.get().isFinishing());
        // receiveResult hands the tutorial's result code back to the intro screen, as if the
        // tutorial had returned to it.
        shadowOf(intro.get()).receiveResult(tutorial, shadowOf(start.get()).getResultCode(), null);

        await(LoginActivity.class);
        assertTrue(intro.get().isFinishing());
    }

    @Test
    public void anOptionalUpdateIsOfferedAndCloseGoesOn() throws Exception {
        File input = File.createTempFile("input", ".json");
        // Name 1.0.1 with compulsion 0 must bring the plain update title. In the next test, name
        // 1.1 brings the forced title although compulsion is still 0.
        Files.write(input.toPath(), "{\"service\":{\"version\":{\"versionCode\":2,\"compulsion\":0,\"name\":\"1.0.1\",\"notification\":\"\"}}}".getBytes());
        server = StandInHost.start(null, input);
        launch();

        long end = System.currentTimeMillis() + 15_000;
        // step also records started screens, so a screen started before the dialog appears is
        // still there for the later await.
        while (!(ShadowDialog.getLatestDialog() instanceof UpdateDialog) && System.currentTimeMillis() < end) {
            step();
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("update offered", offer instanceof UpdateDialog && offer.isShowing());
        assertTrue(shows(offer.getWindow().getDecorView(), intro.get().getString(R.string.popup_update_txt_title)));
        assertTrue(shows(offer.getWindow().getDecorView(), intro.get().getString(R.string.popup_update_version, "1.0.1")));
        // Pressing close must let the chain go on to the tutorial.
        assertTrue(SignedInParent.click(offer.getWindow().getDecorView(), intro.get().getString(R.string.popup_alert_close)));
        await(StartTutorialActivity.class);
    }

    @Test
    public void aNewerMinorReleaseNamedWithoutPatchIsRequired() throws Exception {
        File input = File.createTempFile("input", ".json");
        Files.write(input.toPath(), "{\"service\":{\"version\":{\"versionCode\":2,\"compulsion\":0,\"name\":\"1.1\",\"notification\":\"\"}}}".getBytes());
        server = StandInHost.start(null, input);
        launch();

        long end = System.currentTimeMillis() + 15_000;
        while (!(ShadowDialog.getLatestDialog() instanceof UpdateDialog) && System.currentTimeMillis() < end) {
            step();
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("update asked for", offer instanceof UpdateDialog && offer.isShowing());
        assertTrue(shows(offer.getWindow().getDecorView(), intro.get().getString(R.string.popup_update_txt_title_force)));
        assertTrue(shows(offer.getWindow().getDecorView(), intro.get().getString(R.string.popup_update_version, "1.1")));
    }

    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        StandInServer closed = StandInHost.start(null, null);
        closed.stop(); // its address now answers nothing
        launch();

        long end = System.currentTimeMillis() + 15_000;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The loop waits for a TextDialog that is showing, not just for any latest dialog.
        while (!(dialog instanceof TextDialog && dialog.isShowing()) && System.currentTimeMillis() < end) {
            step();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("error dialog shown", dialog instanceof TextDialog && dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), intro.get().getString(R.string.popup_alert_network_error_body)));
        // No screen may start while the error is shown, so the chain stops at the intro screen.
        assertTrue(started.isEmpty());
    }

    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the test fails if the manifest's
        // launcher is no longer ParentsIntroActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ParentsIntroActivity.class.getName(), launcher.getComponent().getClassName());
        intro = Robolectric.buildActivity(ParentsIntroActivity.class, launcher).setup();
    }

    /** Runs the main looper a little and collects started screens; the permission guide (first start) is answered. */
    private void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next;
        // getNextStartedActivity removes each intent it returns, so the loop drains everything
        // started since the last call and sees each intent once.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue; // the system's permission request, not a screen of the app
            }
            // The permission guide is built, its dialog's btn is pressed, and its result goes to
            // the intro screen. The chain then carries on, and the guide is never counted as a
            // started screen.
            if (next.getComponent().getClassName().equals(ValvaNexPermissionActivity.class.getName())) {
                ActivityController<ValvaNexPermissionActivity> guide = Robolectric.buildActivity(ValvaNexPermissionActivity.class, next).setup();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
                shadowOf(intro.get()).receiveResult(next, shadowOf(guide.get()).getResultCode(), null);
            } else {
                started.add(next);
            }
        }
        // Gives threads off the main looper time to run between steps.
        Thread.sleep(20);
    }

    private Intent await(Class<?> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            step();
            for (Intent i : started) {
                // Only the first match is returned; clearing the whole list also drops any other
                // screens started before it was found.
                if (i.getComponent().getClassName().equals(screen.getName())) {
                    started.clear();
                    return i;
                }
            }
        }
        // fail throws an AssertionError, so the null return is never reached.
        fail(screen.getSimpleName() + " not started; started: " + started);
        return null;
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares characters, so styled or non-String text still matches. The
        // search is depth first and stops at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
