/*
 * Keeps an ordered list of activities shared by the whole process, with the most recently pushed
 * entry at the end. pushActivity appends and popActivity removes by identity. getTopActivity reads
 * the last entry and getBottomActivity the first, and finishAll calls finish on each entry from
 * top to bottom.
 */
package util2;

import android.app.Activity;

import java.util.Vector;

public final class ActivityStack {

    private static ActivityStack instance;
    private Vector<Activity> activities = new Vector<>();
    private static final String TAG = "[ActivityStackMangaer]";

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();

        return instance;
    }


    public void finishAll() {
        ZemCrashlyticsLog.logDebug(TAG, "finishAll() size " + activities.size());
        // Walks from the last pushed entry to the first. Nothing is removed here, so the list
        // keeps its size until popActivity is called.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ZemCrashlyticsLog.logDebug(TAG, "finishAll() " + i + " activity:" + activities.get(i));
            activities.get(i).finish();
        }
    }

    /**
     * Returns the live Vector itself, so any change a caller makes shows up in the stack.
     */
    public Vector<Activity> getActivities() {
        return activities;
    }

    public Activity getTopActivity() {
        return (activities.size() == 0) ? null : activities.get(activities.size() - 1);
    }

    public String getTopActivityName() {
        Activity activity = getTopActivity();
        // Gives an empty string, not null, when the stack is empty.
        return (activity == null) ? "" : activity.getComponentName().getClassName();
    }

    public Activity getBottomActivity() {
        return (activities.size() == 0) ? null : activities.get(0);
    }

    public void popActivity(Activity activity) {
        ZemCrashlyticsLog.logDebug(TAG, "pop() " + activities.size() + " activity:" + activity);
        // Removes only the first matching entry; an activity that is not in the list leaves it
        // unchanged.
        activities.remove(activity);
    }

    public void pushActivity(Activity activity) {
        ZemCrashlyticsLog.logDebug(TAG, "push() " + (activities.size() + 1) + " activity:" + activity);
        activities.add(activity);
    }

}
