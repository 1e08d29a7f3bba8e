package com.skt.tjuniorparents.ui.main.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.skt.tjuniorparents.R;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.callback.KidzApi;
import login.SessionStore;
import parents.ParentsPreferences;
import stubs.server.StandInHost;
import stubs.server.StandInServer;

/** The home screen of a signed-in parent: the children and cards that the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ParentMainHomeActivityTest {
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** A member signed in as the login leaves it: the server knows "m1", the app stored its id. */
    private ParentMainHomeActivity open(boolean reachable) throws Exception {
        String store = "{\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"relation\":\"1\",\"childName\":\"Minsu Kim\",\"nickname\":\"Minsu\"}]}";
        String input = "{\"children\":{\"01012345678\":{\"child/remain\":{\"total\":\"1024000\",\"remain\":\"256000\",\"legalRepresentative\":\"1\"}}}}";
        File state = File.createTempFile("server", ".json");
        Files.writeString(state.toPath(), "{\"members\":{\"m1\":{\"id\":\"m1\",\"tid\":\"tid1\",\"tname\":\"Parent\",\"store\":" + store + "}}}");
        File in = File.createTempFile("input", ".json");
        Files.writeString(in.toPath(), input);
        server = StandInHost.start(state, in);
        if (!reachable) {
            server.stop();
            server = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        KidzApi.checkServer(app);
        SessionStore.getInstance2(app).setMemberType(3);
        ParentsPreferences.setParentPhone(app, "m1");
        ParentMainHomeActivity activity = Robolectric.buildActivity(ParentMainHomeActivity.class, new Intent(app, ParentMainHomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheChildAndItsDataCardFromTheServer() throws Exception {
        ParentMainHomeActivity activity = open(true);
        View root = activity.getWindow().getDecorView();
        // the child's nickname on the profile card, its remaining data (bytes) on the data card
        waitFor(() -> texts(root).contains("Minsu\n") && texts(root).contains("250 MB\n1000 MB"));
    }

    @Test
    public void whenTheServerCannotBeReachedTheNetworkErrorPopupShows() throws Exception {
        ParentMainHomeActivity activity = open(false);
        String body = activity.getString(R.string.popup_alert_network_error_body);
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(body)) {
                    return true;
                }
            }
            return false;
        });
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
