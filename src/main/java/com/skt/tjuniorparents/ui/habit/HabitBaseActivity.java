/*
 * Base for habit screens that logs each lifecycle callback through ZemCrashlyticsLog, tracks
 * whether the activity has been paused, and lazily fills a cache key from HabitUtils.getUserId.
 * onCreate sets activeHabit to this before the first getCacheKey, so the lookup is made with the
 * activity itself. Subclasses implement loadContent, which runs on every onStart, and may override
 * onResumeFromPause, which runs on the first resume after each pause.
 */
package com.skt.tjuniorparents.ui.habit;

import android.content.Intent;
import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import util2.ZemCrashlyticsLog;

public abstract class HabitBaseActivity extends ParentsBaseActivity {
    protected HabitBaseActivity activeHabit;
    private String cacheKey;
    private boolean paused = false;

    private void setPaused(boolean b) {
        paused = b;
    }

    /**
     * Looks the key up only while HabitUtils.isEmpty reports it empty, so a filled key is reused
     * until setCacheKey replaces it. onStart and onResume call this again, which retries the
     * lookup if it came back empty.
     */
    protected String getCacheKey() {
        if (HabitUtils.isEmpty(cacheKey)) {
            cacheKey = HabitUtils.getUserId(activeHabit);
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""),
                    NEJni.callProcess("") + cacheKey);
        }
        return cacheKey;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onResumeFromPause() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        ZemCrashlyticsLog.logInfo("HABIT", NEJni.callProcess(""));
        activeHabit = this;
        getCacheKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        // Set after the log so the next onResume can tell a return from pause apart from the first
        // resume.
        setPaused(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        getCacheKey();
        // Cleared before the hook runs, so onResumeFromPause fires once per pause; the first
        // resume after onCreate skips it because paused starts false.
        if (isPaused()) {
            setPaused(false);
            onResumeFromPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outInstanceState) {
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        super.onSaveInstanceState(outInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        getCacheKey();
        // Content is reloaded on every start, including returns from the background, not only
        // after onCreate.
        loadContent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
    }

    public abstract void loadContent();

    protected void setCacheKey(String key) {
        cacheKey = key;
    }
}
