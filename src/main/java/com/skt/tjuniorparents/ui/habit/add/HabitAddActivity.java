/*
 * Hosts the habit-add screen: one HabitAddFragment inside the ll_habit_add_content container,
 * built from a HabitTaskData that comes from the saved state or the launching intent. onCreate
 * runs a fixed sequence: it restores habitData, parses the intent, sets up the title bar and then
 * attaches or reuses the fragment. Back presses ask the fragment whether its input changed before
 * leaving. Touch dispatch hides the soft keyboard when the user taps outside a focused EditText,
 * and push callbacks are logged and can hide the update button.
 */
package com.skt.tjuniorparents.ui.habit.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.habit.add.HabitAddFragment;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import addlisteners.HabitAddBackListener;

import java.util.List;

import util2.ZemCrashlyticsLog;

public class HabitAddActivity extends HabitBaseActivity{

    /**
     * The habit given to a newly created fragment. It is read from the saved bundle, then
     * overwritten from the intent, and written back in onSaveInstanceState.
     */
    private HabitTaskData habitData = null;
    /**
     * Raw X of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a horizontal drag.
     */
    private int touchDownX = 0;

    @Override
    public void loadContent() {

    }

    protected void initViews() {

    }

    /**
     * After recreation the FragmentManager has already restored the fragment, so it is looked up
     * and reused rather than created again with habitData.
     */
    protected void setupFragment(Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));

        HabitAddFragment fragment = null;
        if(savedInstanceState != null) {

            List<Fragment> titles = getSupportFragmentManager().getFragments();
            // If more than one HabitAddFragment is present, the last one in the list is used.
            for(Fragment title : titles) {
                if(title instanceof HabitAddFragment) {
                    ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
                    fragment = (HabitAddFragment) title;
                }

            }

        }

        if(fragment == null) {
            fragment = HabitAddFragment.newInstance(habitData, 0, true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_habit_add_content, fragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_habit_add_content, fragment)
                    .commit();
        }
    }

    protected void parseIntent(Intent intent) {
        if(intent != null) {
            // The assignment happens even when the extra is missing, which leaves habitData null
            // and drops any value restored from the bundle.
            habitData = (HabitTaskData) intent.getSerializableExtra(NEJni.callProcess(""));
        }
    }

    protected void initState(Bundle savedInstanceState) {

    }

    /**
     * Every event still reaches super; this override only adds the keyboard-hiding check on
     * ACTION_UP while an EditText has focus.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) event.getRawX(); // Down 시점의 X 좌표 저장
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if ( v instanceof EditText){
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                int deltaX = Math.abs(touchDownX - x); // Down 시점과의 X 좌표 차이 계산
                // Example: a down at x=100 and an up at x=103 gives a delta of 3, so the keyboard
                // check runs; an up at x=110 gives 10 and skips it. Vertical movement is not
                // measured.
                if (deltaX > 5) {
                    // 움직임이 있는 경우, dispatchTouchEvent 처리를 중단하고 다른 View에서 처리할 수 있도록 super 호출
                    return super.dispatchTouchEvent(event);
                }

                HabitUtils.hideKeyboardIfOutside(this, v, x, y);
            }
        }

        return super.dispatchTouchEvent( event );
    }

    protected void initTitleBar() {
        CommonTitleBar titleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_add_title_bar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new HabitAddBackListener(this));

    }

    @Override
    public void onBackPressed() {

        HabitAddFragment fragment = (HabitAddFragment) getSupportFragmentManager().findFragmentById(R.id.ll_habit_add_content);


        // Unsaved changes open the cancel-confirmation popup instead of closing the screen.
        if(fragment.hasValueChanged()) {
            showInputCancelPopupDefault();
        } else {
            super.onBackPressed();
        }


        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        setContentView(R.layout.activity_habit_add);

        // Restored first so that parseIntent below can replace it with the intent's value.
        if(savedInstanceState != null) {
            habitData = (HabitTaskData) savedInstanceState.getSerializable(NEJni.callProcess(""));
        }

        initViews();
        // parseIntent must run before setupFragment, because a newly created fragment receives
        // habitData as it is at that moment.
        parseIntent(getIntent());
        initState(savedInstanceState);
        initTitleBar();
        setupFragment(savedInstanceState);

        setPushOnUIChangeCallbacks(this.pushCallbacks);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        parseIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));

        habitData = (HabitTaskData) savedInstanceState.getSerializable(NEJni.callProcess(""));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));

        outState.putSerializable(NEJni.callProcess(""), habitData);
    }

    /**
     * Field initialisers run before onCreate, so this is already set when onCreate registers it. A
     * null push is ignored.
     */
    private final PushOnUIChangeCallbacks pushCallbacks = new PushOnUIChangeCallbacks() {
        @Override
        public void onPushOnUIChange(PushData inPushData) {
            if(inPushData == null) return;
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess("") + inPushData.mMessageDetail);
        }

        @Override
        public void onUpdateButton() {
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
            hideUpdatebtn();
        }
    };

}
