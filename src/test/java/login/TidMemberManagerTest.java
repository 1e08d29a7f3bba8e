/*
 * Runs a T ID sign-in from LoginActivity against the server that StandInHost starts from a JSON
 * state file. In that file, member m1 is recorded on another device. The test waits for the
 * multi-device question dialog and confirms it. It then waits until the file no longer names the
 * other phone and records m1 as the user. waitFor drives the main looper while polling; find and
 * shown search the open dialogs' views by text; read loads the state file as text.
 */
package login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.auth.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.callback.KidzApi;
import stubs.server.StandInHost;
import stubs.server.StandInServer;

/** Signing in with T ID as a member who is still signed in on another phone. */
@RunWith(RobolectricTestRunner.class)
public class TidMemberManagerTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Makes up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds in
     * all. Idling runs posted UI work such as showing dialogs, and the sleep gives other threads
     * time to finish.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more so that a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The shown dialog's view with this text, or null. */
    private static View find(View v, String text) {
        // Searches depth first and returns the first match. contentEquals compares with any
        // CharSequence, so styled text from getText still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown but are closed now are skipped, so an earlier dialog with
            // the same text cannot match.
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return null;
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A failed read gives empty text, so the contains checks on it return false.
            return "";
        }
    }

    @Test
    public void memberOnAnotherPhoneIsAskedAndMovedHere() throws Exception {
        // Member m1's T ID account is the one the sign-in service makes next (tid + next number).
        File state = File.createTempFile("state", ".json");
        // The file is written as compact JSON, but later checks look for "device": "other-phone"
        // with a space after the colon. They therefore match only once the server has written the
        // file back in its own layout.
        Files.write(state.toPath(), ("{\"seq\":1000001,\"members\":{\"m1\":{\"id\":\"m1\",\"tid\":\"tid1000002\","
                + "\"device\":\"other-phone\"}}}").getBytes(StandardCharsets.UTF_8));
        server = StandInHost.start(state, null);
        Application app = RuntimeEnvironment.getApplication();
        KidzApi.checkServer(app);
        // Grants the phone-state and phone-number permissions before the activity starts, so no
        // permission request gets in the way.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS);
        Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup();
        // Runs posted work so the login screen's dialog is shown before it is taken as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tid_login).performClick();

        // The text comes from resources, so the test follows the app's own wording.
        String ask = app.getString(R.string.tid_pop_msg_multidevice);
        waitFor(() -> shown(ask) != null);

        // Before anything is confirmed, the member is still recorded on the other phone.
        assertTrue(read(state).contains("\"device\": \"other-phone\""));

        // Tapping OK on the question dialog confirms the move to this phone.
        shown(app.getString(R.string.popup_alert_ok)).performClick();
        waitFor(() -> !read(state).contains("\"device\": \"other-phone\""));
        // After the move, the state names m1 as the signed-in user.
        assertTrue(read(state).contains("\"user\": \"m1\""));
    }
}
