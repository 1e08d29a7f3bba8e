/*
 * Hosts a habit review screen in which a ReviewTaskFragment fills the fl_habit_review_content
 * container. The HabitReviewPage it works from comes from saved state or the launching intent, is
 * handed to the fragment when a new one is built, and is written back on save. onCreate runs a
 * fixed order: layout, push callbacks, intent, title bar, fragment. For three push message codes,
 * a passing AppSettings.isHabitEnabled check reloads the fragment's reviews at once; otherwise an
 * update button is shown, and pressing it hides the button and reloads.
 */
package com.skt.tjuniorparents.ui.habit.add.task.review;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import java.util.List;

import com.google.gson.Gson;
import app.habit.review.HabitCategoryReviewBackListener;
import habit.taskreview.ReviewTaskFragment;
import util2.ZemCrashlyticsLog;
import util2.AppSettings;

public class HabitCategoryReviewActivity extends HabitBaseActivity {

    /**
     * Passed to showUpdateBtn by the push callback. It is set by initReviewLayout, which onCreate
     * calls before registering that callback.
     */
    private LinearLayout reviewLayout;

    /**
     * Read from saved state first, then overwritten by handleIntent, and saved again in
     * onSaveInstanceState. It reaches the fragment only when initFragment has to build a new one.
     */
    private HabitReviewPage habitParams; //넘어온 데이터

    /**
     * Assigned only at the end of initFragment. The push callbacks are registered earlier in
     * onCreate, so they check it for null.
     */
    private ReviewTaskFragment reviewFragment;

    @Override
    public void loadContent() {

    }

    protected void initReviewLayout() {
        reviewLayout = (LinearLayout) findViewById(R.id.habit_task_review_layout);
    }

    protected void initFragment(Bundle savedInstanceState) {
        String tag_name = NEJni.callProcess("");
        String TAG = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag_name);

        //기존에 ReviewTaskFragment 가 저장되어 있는지 찾는다.
        ReviewTaskFragment findFragment = null;
        // Only a recreated activity can still have the fragment in its manager, so first creation
        // skips the scan. If several ReviewTaskFragments are listed, the last one wins.
        if (savedInstanceState != null) {
            List<Fragment> flist = getSupportFragmentManager().getFragments();
            for (Fragment f : flist) {
                if (f instanceof ReviewTaskFragment) {
                    ZemCrashlyticsLog.logInfo(TAG, NEJni.callProcess(""));
                    findFragment = (ReviewTaskFragment) f;
                }
            }
        }

        // A new fragment is added. A found one is put back with replace, so the container ends up
        // holding just that instance.
        if (findFragment == null) {
            findFragment = ReviewTaskFragment.newInstance(habitParams, 0);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_habit_review_content, findFragment)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_habit_review_content, findFragment)
                    .commit();
        }
        reviewFragment = findFragment;
    }

    protected void handleIntent(Intent intent) {
        // A null intent leaves habitParams as it was. Otherwise the extra, or null when it is
        // absent, replaces the current value.
        if (intent != null) {
            habitParams = (HabitReviewPage) intent.getSerializableExtra(NEJni.callProcess(""));
        }
    }

    protected void initExtras(Bundle savedInstanceState) {

    }

    protected void initTitleBar() {

        CommonTitleBar mTitleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_review_title_bar);
        mTitleBar.setItems(16384);
        mTitleBar.setCloseBtnListener(new HabitCategoryReviewBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String TAG = NEJni.callProcess("");
        String tag_name = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag_name = NEJni.callProcess("");
        String TAG = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag_name);

        setContentView(R.layout.activity_habit_review);

        // This restored value is read before handleIntent. For a non-null intent, handleIntent
        // later replaces it with the intent's extra.
        if (savedInstanceState != null) {
            habitParams = (HabitReviewPage) savedInstanceState.getSerializable(NEJni.callProcess(""));
            ZemCrashlyticsLog.logInfo(TAG, NEJni.callProcess("") + new Gson().toJson(habitParams) + NEJni.callProcess(""));
        }

        // Order matters: reviewLayout must exist before a push can call showUpdateBtn, and
        // handleIntent must set habitParams before initFragment builds a fragment from it.
        initReviewLayout();
        setPushOnUIChangeCallbacks(pushCallbacks);
        handleIntent(getIntent());
        initExtras(savedInstanceState);
        initTitleBar();

        initFragment(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String TAG = NEJni.callProcess("");
        String tag_name = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag_name);
        // Only the field changes here. The fragment already attached is not rebuilt.
        handleIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String TAG = NEJni.callProcess("");
        String tag_name = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag_name);
        habitParams = (HabitReviewPage) savedInstanceState.getSerializable(NEJni.callProcess(""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String TAG = NEJni.callProcess("");
        String tag_name = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag_name);
        outState.putSerializable(NEJni.callProcess(""), habitParams);
    }

    private final PushOnUIChangeCallbacks pushCallbacks = new PushOnUIChangeCallbacks() {
        @Override
        public void onPushOnUIChange(PushData pushData) {
            String tag = NEJni.callProcess("");
            String TAG = NEJni.callProcess("");

            ZemCrashlyticsLog.logInfo(TAG, tag);

            String mMessageCode = pushData.mMessageCode;
            // The native strings sit on the left of equals, so a null message code fails all three
            // checks without throwing.
            if (NEJni.callProcess("").equals(mMessageCode)
                    || NEJni.callProcess("").equals(pushData.mMessageCode)
                    || NEJni.callProcess("").equals(pushData.mMessageCode)) {
                // A passing check reloads the list in place. A failing one shows the update button
                // instead, and the reload then waits for onUpdateButton.
                if (AppSettings.isHabitEnabled(activeHabit)) {
                    ZemCrashlyticsLog.logInfo(TAG, "");
                    if (reviewFragment != null) {
                        reviewFragment.reloadReviews("");
                    }
                } else {
                    ZemCrashlyticsLog.logInfo(TAG, "showUpdateBtn");
                    showUpdateBtn(reviewLayout);
                }
            }
        }

        @Override
        public void onUpdateButton() {
            String TAG = NEJni.callProcess("");
            String tag = NEJni.callProcess("");

            ZemCrashlyticsLog.logInfo(TAG, tag);

            // Hides the button first, then does the same null-checked reload as the push branch.
            hideUpdatebtn();
            if (reviewFragment != null) {
                reviewFragment.reloadReviews("");
            }
        }
    };
}
