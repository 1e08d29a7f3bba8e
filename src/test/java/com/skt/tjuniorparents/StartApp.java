package com.skt.tjuniorparents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import stubs.server.StandInHost;
import stubs.server.StandInServer;

/**
 * The start command (README), not a test: surefire's default includes leave it out and
 * {@code -Dtest=StartApp} runs it. It starts the stand-in server, starts the app from the
 * manifest's launcher through its Application and follows the screens that the app starts as the
 * system would, answering each screen where the app waits for the user with its first button, as a
 * user going on would (until a screen shows none, or a tap changes nothing), and allowing the
 * runtime permissions that a screen asks for. Each screen
 * that no earlier run wrote is written as a PNG with a text dump of its views. The app's files
 * and the server's state are kept for the next run (folder
 * {@code -Dstart.dir}, else target/start; {@code -Dstart.input=FILE} is the server's input file).
 * Covered screens are paused, never stopped (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    /** An activity on the task's stack, with the one that started it. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final StringBuilder log = new StringBuilder();
    /** The permission requests already answered. */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("start.dir", "target/start"));
        File kept = new File(dir, "state");
        String input = System.getProperty("start.input");
        kept.mkdirs();
        // The app's files as the last run left them, in place before the app is created.
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(R.class.getPackage().getName() + "-dataDir");
        copy(new File(kept, "data").toPath(), dataDir);
        StandInServer server = StandInHost.start(new File(kept, "server.json"), input == null ? null : new File(input));
        File seenFile = new File(kept, "screens.txt");
        List<String> seen = seenFile.exists() ? Files.readAllLines(seenFile.toPath()) : new ArrayList<>();
        int run = 1;
        while (new File(dir, "run" + run + ".txt").exists()) {
            run++;
        }
        int written = 0;
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            log.append("launcher: ").append(launch).append('\n');
            open(launch, -1);
            settle();
            // the screens that no earlier run wrote are written; every screen is answered with its first button,
            // until a screen shows none or a tap changes nothing (the run ends there, that screen written)
            for (int taps = 0; top() != null && written < 8 && taps < 20; taps++) {
                View button = firstButton(shown());
                String before = looks();
                boolean unseen = !seen.contains(screen());
                if (unseen || button == null) {
                    seen.remove(screen());
                    seen.add(screen());
                    write(new File(dir, "run" + run + "-" + ++written + "-" + top().activity().getClass().getSimpleName() + ".png"));
                }
                if (button == null) {
                    break;
                }
                log.append("tapped ").append(describe(button)).append('\n');
                button.performClick();
                if (!settle() && top() != null && before.equals(looks())) {
                    log.append("nothing happened: the run ends here\n");
                    if (!unseen) {
                        write(new File(dir, "run" + run + "-" + ++written + "-" + top().activity().getClass().getSimpleName() + ".png"));
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            // the app stopped (on a device: its crash); the screen where it stopped is written all the same
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            log.append("the app stopped: ").append(trace).append('\n');
            if (top() != null) {
                write(new File(dir, "run" + run + "-" + ++written + "-" + top().activity().getClass().getSimpleName() + ".png"));
            }
        } finally {
            Files.write(seenFile.toPath(), seen);
            Files.writeString(new File(dir, "run" + run + ".txt").toPath(), log, StandardCharsets.UTF_8);
            QueuedWork.waitToFinish();
            deleteTree(new File(kept, "data").toPath());
            copy(dataDir, new File(kept, "data").toPath());
            server.stop();
        }
        System.out.println("start: wrote " + written + " screen(s) and " + new File(dir, "run" + run + ".txt"));
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts a screen of this app on top of the stack; another app's screen is only noted. */
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            log.append("started outside the app (not followed): ").append(intent).append('\n');
            return;
        }
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Entry below = top();
        if (below != null) {
            below.controller.pause();
        }
        Entry e = new Entry(Robolectric.buildActivity(cls, intent), below, intent, requestCode);
        stack.add(e);
        log.append("started ").append(cls.getName()).append(requestCode >= 0 ? " for result " + requestCode : "").append('\n');
        e.controller.setup();
    }

    /**
     * Runs the main looper (with its clock) and lets the server's answers come in until nothing
     * has started or finished for two seconds; true when something did.
     */
    private boolean settle() throws Exception {
        long quiet = System.currentTimeMillis();
        long end = quiet + 60_000;
        boolean changed = false;
        while (System.currentTimeMillis() - quiet < 2000 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (follow()) {
                quiet = System.currentTimeMillis();
                changed = true;
            }
            Thread.sleep(50);
        }
        return changed;
    }

    /** The top screen's name and the dump of what the user sees. */
    private String looks() {
        StringBuilder s = new StringBuilder(screen()).append('\n');
        dump(shown(), "", s);
        return s.toString();
    }

    /**
     * Starts what the app asked to start, answers the top screen's permission request as a user
     * tapping "Allow" would, and takes finished screens off the stack.
     */
    private boolean follow() throws ClassNotFoundException {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while (top() != null && (next = shadowOf(top().activity()).getNextStartedActivityForResult()) != null) {
            open(next.intent, next.requestCode);
            changed = true;
        }
        ShadowActivity.PermissionsRequest asked;
        if (top() != null && (asked = shadowOf(top().activity()).getLastRequestedPermission()) != null && !answered.contains(asked)) {
            answered.add(asked);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            log.append("allowed ").append(String.join(", ", asked.requestedPermissions)).append('\n');
            top().activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isFinishing()) {
                continue;
            }
            boolean wasTop = e == top();
            stack.remove(i);
            log.append("finished ").append(e.activity().getClass().getName()).append('\n');
            if (wasTop) {
                e.controller.pause();
            }
            if (e.requestCode >= 0 && stack.contains(e.caller)) {
                ShadowActivity finished = shadowOf(e.activity());
                shadowOf(e.caller.activity()).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
            }
            if (wasTop && top() != null) {
                top().controller.resume();
            }
            changed = true;
        }
        return changed;
    }

    /** The last shown of the top screen's dialogs that still shows, if any. */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && owner == top().activity()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** What the user sees: the dialog's views when one shows, else the top screen's. */
    private View shown() {
        return dialog() != null ? dialog().getWindow().getDecorView() : top().activity().getWindow().getDecorView();
    }

    /** The top screen's name, with the dialog shown over it. */
    private String screen() {
        return top().activity().getClass().getName() + (dialog() != null ? " + " + dialog().getClass().getName() : "");
    }

    /** Writes the top screen, with the dialog shown over it, as a PNG, and the dump of its views to the log. */
    private void write(File png) throws IOException {
        Activity activity = top().activity();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        log.append("\nscreen ").append(png.getName()).append(": ").append(activity.getClass().getName()).append('\n');
        dump(root, "  ", log);
        Dialog dialog = dialog();
        if (dialog != null) {
            View shown = dialog.getWindow().getDecorView();
            if (shown.getWidth() == 0) {
                shown.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.AT_MOST));
                shown.layout(0, 0, shown.getMeasuredWidth(), shown.getMeasuredHeight());
            }
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - shown.getWidth()) / 2f, (bitmap.getHeight() - shown.getHeight()) / 2f);
            shown.draw(canvas);
            canvas.restore();
            log.append("dialog: ").append(dialog.getClass().getName()).append('\n');
            dump(shown, "  ", log);
        }
        log.append('\n');
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(describe(view)).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String describe(View view) {
        StringBuilder s = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                s.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                s.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            s.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            s.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        s.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        return s.toString();
    }

    /** The first shown, enabled button in the tree (depth first), if any. */
    private static View firstButton(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button && view.isEnabled()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(f, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(f);
            }
        }
    }
}
