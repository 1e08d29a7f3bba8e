package util2;

import android.app.Activity;

import app.lorvabex.KidzInitializer;

public class ActivityLifecycle {
    private static ActivityLifecycle instance;

    /**
     * Creates the instance by reflection from parentsActivityHelperClass's no-arg constructor. Failures are
     * swallowed and null is returned, so later calls try again.
     */
    public static ActivityLifecycle getInstance() {
        if (instance == null) {
            try {
                instance = (ActivityLifecycle) KidzInitializer.parentsActivityHelperClass.getConstructor().newInstance();
            } catch (Exception ignore) {
            }
        }
        return instance;
    }

    /**
     * The hooks do nothing in this class.
     */
    public void onActivityCreated(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityReady(Activity activity, Callback callback) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public interface Callback {

        void onEnter();

        void onExit();
    }
}
