/*
 * Tests the login screen under Robolectric against a local server that keeps its state in a temp
 * file. open() writes optional state and input JSON, starts the server (stopping it at once for
 * the unreachable case), prepares the app and builds LoginActivity, whose sheet is then the latest
 * dialog. Tests click sheet or popup buttons and then either poll the state file for what the
 * server stored, read the next started activity, or search the text of all showing dialogs through
 * shownTexts(). waitFor and the idle() calls drain the main looper so callbacks posted there run
 * during the waits.
 */
package com.skt.tjuniorparents.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.callback.KidzApi;
import stubs.server.StandInHost;
import stubs.server.StandInServer;

/** The login screen: its sheet's T ID button signs in at the server, close goes home as a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Left null when open() stopped the server for the unreachable case, so stopServer() does not
     * stop it twice.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private File stateFile;

    private LoginActivity open(boolean reachable) throws Exception {
        return open(reachable, null, null);
    }

    /** state, input: the JSON of the server's state and input files, or null for none. */
    private LoginActivity open(boolean reachable, String state, String input) throws Exception {
        // createTempFile followed by delete reserves a unique path but leaves no file, so the
        // server starts with no saved state unless one is written, and state() returns "" until
        // the server writes.
        stateFile = File.createTempFile("server", ".json");
        stateFile.delete();
        File in = null;
        // State and input go together: a non-null state with a null input would make
        // Files.writeString fail.
        if (state != null) {
            Files.writeString(stateFile.toPath(), state);
            in = File.createTempFile("input", ".json");
            Files.writeString(in.toPath(), input);
        }
        server = StandInHost.start(stateFile, in);
        // Started and then stopped, so the state path exists but nothing answers any request.
        if (!reachable) {
            server.stop();
            server = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        KidzApi.checkServer(app);
        // Granted before the activity is built, so the permissions are in place when it is
        // created.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        // Drains posted work, so the login sheet is showing when the tests fetch the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Polls up to 200 times at 50 ms, roughly 10 seconds, idling the main looper each round; the
     * final assert re-checks the condition and fails the test if it still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void tidLoginWithoutAnAccountJoinsAndIsStoredAtTheServer() throws Exception {
        open(true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btn_tid_login).performClick();
        // the sign-in service has no account yet: the app signs up and the server makes the member
        waitFor(() -> state().contains("\"tid\": \"tid"));
    }

    @Test
    public void tidLoginOnTheLoginScreenTheAppOpensJoins() throws Exception {
        LoginActivity first = open(true);
        // the app opens the login screen through LoginManager (as the intro does), which marks it current
        LoginManager.getInstance().navigate(first, LoginManager.LoginScreen.SCREEN_LOGIN);
        // Builds the second login screen from the intent that navigate started; after idling, the
        // latest dialog is that screen's sheet, not the first one's.
        Robolectric.buildActivity(LoginActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tid_login).performClick();
        waitFor(() -> state().contains("\"tid\": \"tid"));
    }

    private String state() {
        try {
            // Returns "" before the server's first write and on a read error, so a polling waitFor
            // simply tries again.
            return stateFile.isFile() ? Files.readString(stateFile.toPath()) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void tidLoginWhenTheServerCannotBeReachedShowsTheNetworkErrorDialog() throws Exception {
        LoginActivity activity = open(false);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_tid_login).performClick();
        String body = activity.getString(R.string.popup_alert_network_error_body);
        // The error body is looked up from resources and matched as a substring of all showing
        // dialog texts.
        waitFor(() -> shownTexts().contains(body));
    }

    @Test
    public void closeOpensTheHomeScreenAsAGuest() throws Exception {
        LoginActivity activity = open(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // Idled so the click's navigation is recorded before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentMainHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A changed term at sign-in, declined, then agreed to with the move button of the popup that asks again: the server keeps the agreement. */
    @Test
    public void aChangedTermAgreedToWhenAskedAgainIsKeptAtTheServer() throws Exception {
        SignedInParent.startedThroughIntro();
        // the sign-in service knows the parent's account; the operator's terms have changed
        LoginActivity activity = open(true, "{\"accounts\":{\"parent\":{\"login_id\":\"parent\"}},\"lastLoginId\":\"parent\"}",
                "{\"service\":{\"terms\":[{\"idx\":\"11\",\"type\":\"T001\",\"name\":\"Service terms\",\"version\":\"2.0\","
                + "\"regDate\":\"20240301000000\",\"necessariness\":\"1\",\"revision\":\"<p>Article 3 changed</p>\"}]}}");
        // The server holds an account for parent and a changed required term with idx 11, so
        // sign-in raises the terms popup.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tid_login).performClick();
        String disagree = activity.getString(R.string.terms_btn_disagree);
        waitFor(() -> shownTexts().contains(disagree));
        // click returns whether a view with that text was found, so a missing button fails here
        // rather than in the wait.
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), disagree));
        // Lets the popup that asks again appear before its move button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.terms_btn_move)));
        // Passes once the server stores term 11 with the value "1", as written in its file.
        waitFor(() -> state().contains("\"11\": \"1\""));
    }

    /** The text of every dialog on screen. */
    static String shownTexts() {
        StringBuilder sb = new StringBuilder();
        // getShownDialogs keeps dismissed dialogs too, so only those still showing contribute
        // text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                sb.append(texts(d.getWindow().getDecorView()));
            }
        }
        return sb.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text and a newline; Button extends TextView,
     * so button labels are included.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
