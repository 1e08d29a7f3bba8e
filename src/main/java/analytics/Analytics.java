/*
 * Logs screens and events to logcat under one tag, without sending them anywhere. Many methods are
 * aliases: the screen methods go through logPageView and the event methods go through one of the
 * two logEvent overloads. Shared static state links them. logPageView and endScreen set the
 * current screen, and event lines name it. setStartUrl and setUserId add the start page and the
 * user id.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The app's usage analytics: page views, clicks and events by name. It keeps the current screen
 * and writes every page view and event to the log; no analytics service is sent anything.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /**
     * Static and shared by every caller; each event line names whatever screen was set last.
     */
    private static String currentScreen = "";
    private static String startUrl = "";
    private static String userId = "";

    /**
     * Protected so that AnalyticsHelper and KidzTaService can extend it while keeping their own
     * constructors private.
     */
    protected Analytics() {
    }

    public static void init(Context context) {
        // Only logs the package name; none of the methods rely on init having run.
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }

    // ---- screens ----

    public static void logPageView(String screen) {
        // Set before logging, so any event logged from here on names this screen.
        currentScreen = screen;
        // startUrl is not cleared here. After setStartUrl("push") each later page view logs as
        // "page home from push" until it is reset to null or empty.
        Log.d(TAG, "page " + screen + (startUrl.isEmpty() ? "" : " from " + startUrl));
    }

    /**
     * This and the other screen methods down to startScreen all call logPageView, so each one also
     * replaces the current screen.
     */
    public static void logScreen(String screen) {
        logPageView(screen);
    }

    public static void trackScreen(String screen) {
        logPageView(screen);
    }

    public static void trackPage(String screen) {
        logPageView(screen);
    }

    public static void sendScreen(String screen) {
        logPageView(screen);
    }

    public static void sendScreenView(String screen) {
        logPageView(screen);
    }

    public static void sendPageLog(String screen) {
        logPageView(screen);
    }

    public static void setCurrentScreen(String screen) {
        logPageView(screen);
    }

    public static void setScreenName(String screen) {
        logPageView(screen);
    }

    public static void startScreen(String screen) {
        logPageView(screen);
    }

    public static void endScreen(String screen) {
        Log.d(TAG, "page end " + screen);
        // Clears only when the ended screen is still current; after pages A then B, endScreen("A")
        // leaves B in place.
        if (screen != null && screen.equals(currentScreen)) {
            currentScreen = "";
        }
    }

    /** The page (or push landing) the app was started from; it goes with the following page views. */
    public static void setStartUrl(String url) {
        // Null is stored as empty, so the isEmpty checks in logPageView and logEvent never see
        // null.
        startUrl = url == null ? "" : url;
    }

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    // ---- events ----

    public static void logEvent(String event) {
        // The user id is added only once setUserId has stored a non-empty value.
        Log.d(TAG, "event " + event + " on " + currentScreen + (userId.isEmpty() ? "" : " by " + userId));
    }

    public static void logEvent(String event, Map<String, ?> params) {
        // The map prints through its toString; unlike the one-argument form, this line carries no
        // user id.
        Log.d(TAG, "event " + event + " " + params + " on " + currentScreen);
    }

    /**
     * Each event alias below forwards to the logEvent overload that takes the same arguments.
     */
    public static void logEventWithParams(String event, Map<String, ?> params) {
        logEvent(event, params);
    }

    public static void sendEvent(String event) {
        logEvent(event);
    }

    public static void sendEvent(String event, Map<String, ?> params) {
        logEvent(event, params);
    }

    public static void trackEvent(String event) {
        logEvent(event);
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        logEvent(event, params);
    }

    public static void logClick(String event) {
        logEvent(event);
    }

    public static void trackClick(String event) {
        logEvent(event);
    }

    public static void track(String event) {
        logEvent(event);
    }

    public static void log(String event) {
        logEvent(event);
    }

    public static void sendLog(String event) {
        logEvent(event);
    }

    public static void sendViewEvent(String event) {
        logEvent(event);
    }
}
