package com.skt.tjuniorparents;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import login.SessionStore;
import stubs.server.StandInHost;
import stubs.server.StandInServer;
import util2.AppSettings;
import util2.PrefManager;

/**
 * Test helper: a parent signed in on the stand-in server with one child selected, as the app holds
 * them after sign-in and the home screen's child list; and waiting for what a screen shows.
 */
public final class ParentWithChild {
    public static final String MEMBER = "1000001";
    public static final String CHILD_ID = "2000001";
    /** The child as the parent added it; its phone number keys the child's data in the input file. */
    public static final String CHILD = "{\"childId\":\"" + CHILD_ID + "\",\"mdn\":\"01055550001\",\"childName\":\"Mina\",\"device\":\"A\"}";

    /** The server's state file of the last start. */
    public static File state;

    private ParentWithChild() {
    }

    /** Starts the server (store: more of the member's kept resources as JSON members, may be ""; input may be null). */
    public static StandInServer start(String store, File input) throws Exception {
        state = File.createTempFile("state", ".json");
        state.deleteOnExit();
        Files.writeString(state.toPath(), "{\"members\":{\"" + MEMBER + "\":{\"id\":\"" + MEMBER + "\",\"store\":{\"child\":[" + CHILD + "]"
                + (store.isEmpty() ? "" : "," + store) + "}}}}");
        StandInServer server = StandInHost.start(state, input);
        Application context = RuntimeEnvironment.getApplication();
        // as the intro screen does on start: the clients point at the server, and the app counts as started
        app.callback.KidzApi.checkServer(context);
        Field started = CommonBaseActivity.class.getDeclaredField("isStartApp");
        started.setAccessible(true);
        started.set(null, true);
        AppSettings.setZemId(context, MEMBER, false);
        // a signed-in member, as LoginController leaves it
        SessionStore.getInstance2(context).setMemberType(4);
        PrefManager.getInstance(context).setCurrentChildInfo(new Gson().fromJson(CHILD, ChildProfile.class));
        return server;
    }

    /** Runs the main looper (and waits for the network threads) until the activity shows text. */
    public static View await(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View v = find(activity.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        fail("not shown: " + text);
        return null;
    }

    /** The shown TextView with that text under view, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
