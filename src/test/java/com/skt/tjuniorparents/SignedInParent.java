package com.skt.tjuniorparents;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.PrefsHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.storage.FileManager;
import app.storage.ImageFileCache;
import login.SessionStore;
import stubs.server.StandInHost;
import stubs.server.StandInServer;
import util2.AppSettings;
import util2.MemberManager;
import util2.PrefManager;

/**
 * A parent signed in with one child, as the app stands after sign-in: the stand-in server (started
 * before the Application, which reads its address) holds member "m1" with child "c1", and the
 * app's settings name them. Tests run with @LazyApplication(ON).
 */
public final class SignedInParent {
    public final StandInServer server;
    public final File state;
    public final Application app;
    public final ChildProfile child = new ChildProfile();

    /** input: the server's input file as JSON (children's phones, operator, school data). */
    public SignedInParent(String input) throws IOException {
        this(input, "");
    }

    /** store: more resources the server keeps for the member, as JSON members (e.g. "\"habit#c1\":[...]"), or "". */
    public SignedInParent(String input, String store) throws IOException {
        File dir = Files.createTempDirectory("p6").toFile();
        state = new File(dir, "state.json");
        File in = new File(dir, "input.json");
        Files.write(in.toPath(), input.getBytes(StandardCharsets.UTF_8));
        child.mId = "c1";
        child.mMdn = "01012345678";
        child.mChildName = "Mina";
        child.mChildNickname = "Mina";
        child.mSchoolCode = "7010057";
        child.mEducationCode = "B10";
        child.msdSchoolName = "Hanbit Elementary";
        String member = "{\"members\":{\"m1\":{\"id\":\"m1\",\"tid\":\"parent\",\"store\":{\"child\":["
                + new Gson().toJson(child) + "]" + (store.isEmpty() ? "" : "," + store) + "}}}}";
        Files.write(state.toPath(), member.getBytes(StandardCharsets.UTF_8));
        server = StandInHost.start(state, in);
        startedThroughIntro();
        freshProcess();
        freshFolders();
        app = RuntimeEnvironment.getApplication();
        AppSettings.setZemId(app, "m1", false);
        SessionStore.getStore(app).setMemberType(4);
        ChildListInfo list = new ChildListInfo();
        list.mChildList = new ArrayList<>();
        list.mChildList.add(child);
        PrefManager.getInstance(app).setTotalChildInfo(list);
        PrefManager.getInstance(app).setCurrentChildInfo(child);
    }

    /** What the intro screen marks when the app starts as it should (else each screen goes back to it). */
    public static void startedThroughIntro() {
        try {
            Field started = CommonBaseActivity.class.getDeclaredField("isStartApp");
            started.setAccessible(true);
            started.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** As in a new app process: the app's singletons of preferences, member and events hold nothing of an earlier test. */
    public static void freshProcess() {
        try {
            for (Field instance : new Field[] {PrefsHelper.class.getDeclaredField("instance"),
                    MemberManager.class.getDeclaredField("instance"), SessionStore.class.getDeclaredField("store"),
                    event.bus.EventBus.class.getDeclaredField("instance")}) {
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The file helpers, and the FileProvider's roots, keep the folders of the first app that set them up (each test's
     * app has folders of its own); the app about to start sets them up again.
     */
    private static void freshFolders() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            for (Class<?> holder : new Class<?>[] {FileManager.class, ImageFileCache.class}) {
                for (Field kept : holder.getDeclaredFields()) {
                    if (Modifier.isStatic(kept.getModifiers()) && !Modifier.isFinal(kept.getModifiers()) && !kept.getType().isPrimitive()) {
                        kept.setAccessible(true);
                        kept.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's stored state, as its file holds it after the last request. */
    public String state() throws IOException {
        return new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (network answers come on OkHttp threads). */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Waits until the activity shows a text view holding part, and hands it back; fails when none shows. */
    public static TextView await(Activity activity, String part) {
        View root = activity.getWindow().getDecorView();
        assertTrue("not shown: " + part, waitFor(() -> find(root, part) != null));
        return find(root, part);
    }

    /** Clicks the view under root that shows text (a dialog's button); false when none does. */
    public static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A finger's tap on the middle of v, scrolled into sight, as the window hands it on. */
    public static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put on the middle of v and drawn by dy in ten steps, then lifted, as a user drags. */
    public static void drag(View v, int dy) {
        drag(v, 0, dy);
    }

    /** A finger put on the middle of v and drawn by dx across and dy down in ten steps, then lifted. */
    public static void drag(View v, int dx, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, i * 30, action, x + dx * Math.min(i, 10) / 10f, y + dy * Math.min(i, 10) / 10f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under root whose text holds part, or null. */
    public static TextView find(View root, String part) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void stop() {
        server.stop();
    }
}
