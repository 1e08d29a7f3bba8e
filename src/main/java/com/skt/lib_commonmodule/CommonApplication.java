/*
 * Sets up process-wide services when the app starts and tracks which activities are alive and
 * whether the app is in the foreground. onCreate first starts crash reporting, then sets parentApp
 * from the package name, registers this object for activity lifecycle callbacks, creates two
 * notification channels and runs the remaining initializers in a fixed order. The lifecycle
 * callbacks share three pieces of state: the ActivityStack, a counter of resumed activities and a
 * foreground flag. hasResumedActivity, isForeground and hasMainHomeActivity read that state, and a
 * few activities are kept out of it. Memory-pressure callbacks are passed on to Glide's memory
 * cache.
 */
package com.skt.lib_commonmodule;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.app.jni.NEJni;
import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.network.push.DummyLandingActivity;
import com.skt.lib_commonmodule.util.DownloadManager;
import com.skt.lib_commonmodule.util.ImageUtil;

import app.camera.AppContext;

import com.google.firebase.FirebaseApp;

import app.storage.ImageFileCache;

import util2.ActivityStack;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;

import analytics.Analytics;
import analytics.AnalyticsHelper;

import app.callback.KidzApi;
import app.lorvabex.KidzInitializer;

public class CommonApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned the application itself in onCreate, so it is null until onCreate has run.
     */
    public static Context appContext;
    private String logTag;
    /**
     * Starts as true and is set to false in onCreate only when the package name is the child app's
     * package.
     */
    protected static boolean parentApp = true;

    /**
     * Last activity created or resumed, excluded ones included, because it is assigned before the
     * exclusion check.
     */
    public static Activity currentActivity;


    /**
     * Raised in onActivityResumed and lowered in onActivityPaused, so it counts resumed tracked
     * activities rather than started ones; zero means none is in front.
     */
    private int startedActivityCount;
    private boolean foreground;

    public CommonApplication() {
        super();
        try {
            logTag = CommonApplication.class.getSimpleName();
        } catch (Throwable err) {
        }
    }

    /**
     * Excluded activities are the push dialog of the current app (parent or child, chosen by
     * isParentApp), any DummyLandingActivity and the VPN restart activity. They never enter the
     * ActivityStack or the counter, so showing one cannot change the foreground state.
     */
    private boolean isExcludedActivity(Activity activity) {

        String test = isParentApp() ?
                "com.skt.tjuniorparents.network.push.NotiDialogActivity" : "com.skt.tjunior.network.push.NotiDialogActivity";
        if (activity.getClass().getName().equals(test))
            return true;
        else if (activity instanceof DummyLandingActivity)
            return true;
        else return activity.getClass().getName().equals("com.skt.tjunior.service.localvpnservice.VpnRestartActivity");
    }

    public static boolean isParentApp() {
        return parentApp;
    }

    private void initOptional() {
    }

    /**
     * 8.0 오레오 에서의 알림 채널 생성
     */
    public void createNotiChannel() {

        // NotificationChannel exists only from API 26 on. Calling this on every start is harmless
        // because an existing channel with the same id keeps its user settings; only its name and
        // description can change.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel("Cookiz_Noti", "ZEM 알림", NotificationManager.IMPORTANCE_DEFAULT);//채널 아이디,채널명,중요도

        channel.setDescription("ZEM 알림");
        channel.enableLights(true);//잠금화면 알림시 노티 LED 사용여부
        channel.setLightColor(Color.GREEN);//LED 색상
        channel.enableVibration(true);//진동 사용유무
        channel.setVibrationPattern(new long[]{100, 200, 100, 200});//진동 패턴
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//잠금 화면 노출 설정
        manager.createNotificationChannel(channel);

    }

    /**
     * 8.0 오레오 에서의 알림 채널 생성 (모니터링)
     */
    public void createMonitoringChannel() {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Low importance with vibration off makes monitoring notifications quieter than the main
        // channel created above.
        NotificationChannel channel = new NotificationChannel("Cookiz_Noti_monitoring", "ZEM 모니터링", NotificationManager.IMPORTANCE_LOW);//채널 아이디,채널명,중요도

        channel.setDescription("ZEM 모니터링");
        channel.enableLights(true);//잠금화면 알림시 노티 LED 사용여부
        channel.setLightColor(Color.GREEN);//LED 색상
        channel.enableVibration(false);//진동 사용유무
        channel.setVibrationPattern(new long[]{0});//진동 패턴
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//잠금 화면 노출 설정
        manager.createNotificationChannel(channel);

    }

    /**
     * 현재 표시되고 있는 Activity 를 확인한다.
     *
     * @return Resume 되어 있는 엑티비티 여부
     */
    public boolean hasResumedActivity() {
        // True only when the stack holds a tracked activity and foreground is set, so a stack left
        // non-empty while in the background still gives false.
        boolean result = ActivityStack.getInstance().getActivities().size() > 0;

        if (result) {
            if (!foreground) {
                result = false;
            }
        }

        return result;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Home 엑티비티가 활성화 되어 있는지 여부를 판단한다.(현재 표시되고 있는 Activity 가 아니라 Back Stack 에 쌓여 있는 엑티비티)
     *
     * @return Home 엑티비티 활성화 여부
     */
    public boolean hasMainHomeActivity() {
        try {

            // Walks the whole back stack, not just the top, and compares component class names
            // against both the parent and the child home screen, so one check serves either app;
            // any exception is logged and read as false.
            for (int i = 0; i < ActivityStack.getInstance().getActivities().size(); i++) {
                Activity activity = ActivityStack.getInstance().getActivities().get(i);
                String actName = activity.getComponentName().getClassName();
                if (actName.equals("com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity") ||
                        actName.equals("com.skt.tjunior.ui.main.ChildMainHomeActivity")
                ) {
                    return true;
                }
            }

        } catch (Exception ee) {
            ee.printStackTrace();
            ZemCrashlyticsLog.logInfo(logTag, ee.getMessage());
        }
        return false;
    }

    /**
     * 백그라운드에서 복귀했는지 여부
     */
    public boolean fromBackground = false;

    /**
     * Only onActivityResumed sets this inside the class, and always to true; clearing it is left
     * to callers of this setter.
     */
    public void setFromBackground(boolean fromBackground) {
        this.fromBackground = fromBackground;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = activity;
        if (!isExcludedActivity(activity)) {
            // On a cold start the first tracked activity finds an empty stack and sets foreground
            // at once, so the resume that follows sees foreground already true and does not raise
            // fromBackground.
            boolean firstActivity = ActivityStack.getInstance().getActivities().size() == 0;
            ActivityStack.getInstance().pushActivity(activity);
            if (firstActivity) {
                foreground = true;
            }
        }
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!isExcludedActivity(activity))
            ActivityStack.getInstance().popActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!isExcludedActivity(activity))
            startedActivityCount--;
    }


    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (!isExcludedActivity(activity)) {
            // Example: Home pauses the last activity (counter 1 to 0) and its stop clears
            // foreground. On return the resume finds counter 0 and foreground false, so it sets
            // both flags, then the counter becomes 1. Moving between two activities leaves
            // foreground set, because the new one is resumed before the old one stops.
            if (startedActivityCount == 0 && foreground == false) {
                foreground = true;
                setFromBackground(true);
            }
            startedActivityCount++;
        }
        ZemCrashlyticsLog.logDebug(logTag, " onActivityResumed CommonUIUtil.isAppIsInBackground() = "+ ImageUtil.isAppInBackground (this));

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(final Activity activity) {
    }


    @Override
    public void onActivityStopped(Activity activity) {
        if (!isExcludedActivity(activity)) {
            // The flag is cleared only when no tracked activity is resumed at the moment of the
            // stop.
            if (startedActivityCount == 0 && foreground == true) {
                foreground = false;
            }
        }
        ZemCrashlyticsLog.logDebug(logTag, " onActivityStopped CommonUIUtil.isAppIsInBackground() = "+ ImageUtil.isAppInBackground (this) );
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // First: every ZemCrashlyticsLog call (AppContext.init below already logs) goes to Crashlytics.
        FirebaseApp.initializeApp(this);

        NEJni.call__process2(this);

        appContext = this;

        AppContext.init(getApplicationContext());
        // This must run before the callbacks are registered and before AppSettings.clearSettings,
        // because both depend on parentApp.
        if (getPackageName().equals("com.skt.tjunior")) {
            parentApp = false;
        }
        /******************************
         * ActivityLifecycleCallbacks 등록*
         ******************************/
        registerActivityLifecycleCallbacks(this);

        Analytics.init(this);

        AnalyticsHelper.init(this);


        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);


        /*****************************
         * 오레오에 필요한 init 작업을 수행한다. *
         *****************************/
        createNotiChannel();
        createMonitoringChannel();

        AppSettings.clearSettings(this, parentApp);

        KidzApi.initServices(this);

        KidzInitializer.initialize();

        DownloadManager.getInstance().init(getApplicationContext());

        ImageFileCache.init(this);

        this.initOptional();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's whole in-memory cache. onTrimMemory below passes the level through
        // instead, so Glide trims only as much as the system asks.
        Glide load = Glide.get(this);
        load.clearMemory();
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        Glide load = Glide.get(this);
        load.trimMemory(i);

    }
}
