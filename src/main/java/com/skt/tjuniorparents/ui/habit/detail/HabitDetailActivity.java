/*
 * Shows the details of one habit by placing a HabitDetailFragment in the activity's content
 * container. onCreate reads the habit's id, name and params from saved state and then from the
 * launching intent, sets up the title bar and attaches or reuses the fragment. The values are
 * saved again in onSaveInstanceState and read back in onRestoreInstanceState under keys from
 * NEJni.callProcess. Push-driven UI changes and notification results are handled through callbacks
 * registered on the base class and through ResultCallback.
 */
package com.skt.tjuniorparents.ui.habit.detail;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import java.util.List;

import ui.callback.ResultCallback;
import notification.NotificationEvent;
import almenia.AlmeNiaReceiver;
import app.forwarder.HabitDetailFragment;
import titlebar.BackButtonListener;
import util2.ZemCrashlyticsLog;

/**
 * As a ResultCallback, this activity receives NotificationEvent objects through onResult and may
 * refresh alarms in response.
 */
public class HabitDetailActivity extends HabitBaseActivity implements ResultCallback {

    /**
     * The habit fields below are filled by readIntent or from saved state, and the fragment's
     * factory takes them when the fragment is first created.
     */
    private String habitId;
    private HabitDetailParams.HabitDetail habitParams;
    private String habitName;
    private int habitIndex;

    private HabitDetailFragment detailFragment;

    protected void onPreInit() {

    }

    @Override
    public void loadContent() {

    }

    /**
     * After recreation the fragment manager has already restored its fragments, so the loop looks
     * for an existing HabitDetailFragment to reuse instead of adding a second one; if several are
     * found, the last one wins.
     */
    protected void initFragment(Bundle savedInstanceState) {
        HabitDetailFragment fragment = null;

        if (savedInstanceState != null) {
            List<Fragment> list = getSupportFragmentManager().getFragments();
            for (Fragment f : list) {
                if (f instanceof HabitDetailFragment) {
                    ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
                    fragment = (HabitDetailFragment) f;
                }
            }
        }

        detailFragment = fragment;
        if (detailFragment == null) {

            // The fixed 0 is passed as the second factory argument whenever a fresh fragment is
            // built.
            detailFragment = HabitDetailFragment.newInstance(habitParams, 0, habitId,
                    habitName, habitIndex);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_habit_detail_content, detailFragment)
                    .commit();
        } else {
            // Removing the listener before the unconditional add below means this path does not
            // leave it registered twice.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_habit_detail_content, detailFragment)
                    .commit();
            getSupportFragmentManager().removeFragmentOnAttachListener(fragmentAttachListener);
        }

        getSupportFragmentManager().addFragmentOnAttachListener(fragmentAttachListener);

    }

    /**
     * A null intent leaves every field as it was; a non-null intent replaces all four, with a
     * missing index becoming 0 and missing strings or params becoming null.
     */
    protected void readIntent(@Nullable Intent intent) {
        if (intent != null) {
            habitId = intent.getStringExtra(NEJni.callProcess(""));
            habitName = intent.getStringExtra(NEJni.callProcess(""));
            habitIndex = intent.getIntExtra(NEJni.callProcess(""), 0);
            habitParams = (HabitDetailParams.HabitDetail) intent.getSerializableExtra(NEJni.callProcess(""));
        }
    }

    protected void onPostInit(Bundle savedInstanceState) {

    }

    protected void initTitleBar() {
        // The view with this id must be a CommParentTitleBarLayout, or the cast throws
        // ClassCastException.
        CommonTitleBar commonTitleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_detail_title_bar);
        commonTitleBar.setItems(1);
        commonTitleBar.setBackBtnListener(new BackButtonListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The log is written after super has already handled the back press.
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        setContentView(R.layout.activity_habit_detail);

        // Saved values are read first, but readIntent runs next and, for a non-null intent,
        // overwrites habitId, habitName and habitParams.
        if (savedInstanceState != null) {
            habitId = savedInstanceState.getString(NEJni.callProcess(""));
            habitName = savedInstanceState.getString(NEJni.callProcess(""));
            habitParams = (HabitDetailParams.HabitDetail) savedInstanceState.getSerializable(NEJni.callProcess(""));
        }

        onPreInit();
        //인탠트에서 데이터를 읽어오는 함수
        readIntent(getIntent());
        onPostInit(savedInstanceState);
        initTitleBar();

        //UI에 제어할 내용을 읽어오는 함수
        initFragment(savedInstanceState);

        // Push callbacks are registered only after the title bar and fragment exist.
        setPushOnUIChangeCallbacks(pushCallbacks);

    }


    private final PushOnUIChangeCallbacks pushCallbacks = new PushOnUIChangeCallbacks() {
        @Override
        public void onPushOnUIChange(PushData pdata) {

            // A null push payload is ignored; otherwise the message detail is appended to a fixed
            // prefix and logged.
            if (pdata != null) {
                String msg = NEJni.callProcess("") + pdata.mMessageDetail;
                ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), msg);
            }
        }

        @Override
        public void onUpdateButton() {
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
            // An update-button event only hides the update button.
            hideUpdatebtn();
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        // Only the fields change here; initFragment is not called again for the new intent.
        readIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        // This runs after onCreate, so these saved values replace the ones readIntent set during
        // creation.
        habitId = savedInstanceState.getString(NEJni.callProcess(""));
        habitName = savedInstanceState.getString(NEJni.callProcess(""));
        habitParams = (HabitDetailParams.HabitDetail) savedInstanceState.getSerializable(NEJni.callProcess(""));
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        // The keys written here must match those read in onCreate and onRestoreInstanceState, or
        // the restored fields come back null.
        outState.putString(NEJni.callProcess(""), habitId);
        outState.putString(NEJni.callProcess(""), habitName);
        outState.putSerializable(NEJni.callProcess(""), habitParams);
    }

    private final FragmentOnAttachListener fragmentAttachListener = new FragmentOnAttachListener() {
        @Override
        public void onAttachFragment(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
            // Attachments of other fragment types are ignored; this listener only logs.
            if (fragment instanceof HabitDetailFragment) {
                ZemCrashlyticsLog.logInfo("HABIT", "onAttachFragment:HabitDetailFragment");
            }
        }

    };

    @Override
    public void onResult(NotificationEvent result) {
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        // Only an event whose type equals this key triggers the alarm update; any other type is
        // just logged above.
        if (result.getType().equals(NEJni.callProcess(""))) {  //상세보기페이지에서 updateAlarm을 해준다.(Trigger Alarm)

            ZemCrashlyticsLog.logInfo("ALARM", NEJni.callProcess(""));
            AlmeNiaReceiver.updateAlarm(mContext);
        }
    }

}
