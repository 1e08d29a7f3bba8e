/*
 * Shows a HabitEditFragment for a HabitStatusData taken from saved state or the starting intent,
 * below a title bar whose back button is handled by AddBackClickListener. habitData is written
 * into the saved state and passed to the fragment only when a new fragment is created. On back,
 * the activity asks the fragment whether its values changed, and if they did it shows
 * onPopupInputCancel instead of closing. Taps that end while an EditText has focus are passed to
 * HabitUtils.hideKeyboardIfOutside. Push UI events are logged, and the update-button event calls
 * hideUpdatebtn.
 */
package com.skt.tjuniorparents.ui.habit.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import dialog.HabitEditFragment;

import editback.AddBackClickListener;

import java.util.List;

import util2.ZemCrashlyticsLog;

public class HabitEditActivity extends HabitBaseActivity {
    /**
     * Set at the end of initFragments to the fragment placed in the container. initFragments works
     * with a local variable of the same name until then.
     */
    private HabitEditFragment addFragment;

    /**
     * The habit being edited. It stays null until saved state or an intent supplies it.
     */
    private HabitStatusData habitData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        setContentView(R.layout.activity_habit_add);

        // Saved state is read first. handleIntent below then overwrites habitData from the intent
        // whenever the intent is non-null, even with null if the extra is absent.
        if (savedInstanceState != null)
            habitData = (HabitStatusData) savedInstanceState.getSerializable(NEJni.callProcess(""));

        initData();
        //인자가 있다면 데이터를 롤백한다.
        handleIntent(getIntent());
        restoreState(savedInstanceState);

        //초기화
        initTitleBar();

        //layout 그리기
        initFragments(savedInstanceState);

        // Registers pushCallbacks with the base class once the title bar and fragment are in
        // place.
        setPushOnUIChangeCallbacks(pushCallbacks);
    }

    private final PushOnUIChangeCallbacks pushCallbacks = new PushOnUIChangeCallbacks() {
        @Override
        public void onPushOnUIChange(PushData pushData) {
            // Null push data is ignored. Otherwise mMessageDetail is appended to the log message.
            if (pushData != null) {
                String msg = NEJni.callProcess("");
                msg += pushData.mMessageDetail;
                String tag = NEJni.callProcess("");
                ZemCrashlyticsLog.logInfo(tag, msg);
            }
        }

        @Override
        public void onUpdateButton() {
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
            hideUpdatebtn();
        }
    };

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        habitData = (HabitStatusData) savedInstanceState.getSerializable(NEJni.callProcess(""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        outState.putSerializable(NEJni.callProcess(""), habitData);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        //전달받은 인자를 저장 한다.
        //다른 액티비티에서 전달받은 경우
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));

        // findFragmentById returns the fragment now in the container, which after a recreation is
        // the restored instance. When isValueChanged is true, the cancel prompt is shown and super
        // is not called, so the activity stays open. Otherwise default back handling runs.
        if (((HabitEditFragment) getSupportFragmentManager().findFragmentById(R.id.ll_habit_add_content)).isValueChanged())
            onPopupInputCancel();
        else
            super.onBackPressed();
    }

    protected void initData() {

    }

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, so an intent without it
            // clears habitData. A fragment that already exists is not rebuilt from the new value.
            habitData = (HabitStatusData) intent.getSerializableExtra(NEJni.callProcess(""));
        }
    }

    /**
     * Raw screen X of the last ACTION_DOWN. It is compared on ACTION_UP to tell a tap from a
     * horizontal drag.
     */
    private int touchDownX = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getRawX();

                break;
            case MotionEvent.ACTION_UP:
                View focusView = getCurrentFocus();
                if (focusView instanceof EditText) {
                    int moveX = (int) ev.getRawX();
                    // Example: down at 100 and up at 104 gives x = -4, and |x| <= 5, so the
                    // keyboard check runs. An up at 110 gives -10, so the keyboard check is
                    // skipped.
                    int x = touchDownX - moveX;
                    if(Math.abs(x) <= 5) {  // 5px 이하로 움직였을 때만 처리한다.
                        int ey = (int) ev.getRawY();
                        // Receives the up position in raw screen coordinates, the same space as
                        // touchDownX.
                        HabitUtils.hideKeyboardIfOutside(this, focusView, moveX, ey);
                    }
                }
                break;
        }
        // Every event still goes on to normal dispatch, so views and the fragment receive the
        // touch whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }

    protected void initTitleBar(){
        CommonTitleBar mTitleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_add_title_bar);
        mTitleBar.setItems(1);
        mTitleBar.setBackBtnListener(new AddBackClickListener(this));
    }

    @Override
    public void loadContent() {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void initFragments(Bundle savedInstanceState) {
        String msg = NEJni.callProcess("");
        String tag = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(tag, msg);
        //탭 프래그먼트

        HabitEditFragment addFragment = null;

        // On recreation the fragment manager has already re-added the old HabitEditFragment, so it
        // is reused instead of adding a duplicate. If several match, the last one in the list
        // wins.
        if (savedInstanceState != null) {
            List<Fragment> allFragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : allFragments) {
                if (fragment instanceof HabitEditFragment) {
                    ZemCrashlyticsLog.logInfo(tag, NEJni.callProcess(""));
                    addFragment = (HabitEditFragment) fragment;
                }
            }
        }

        // Only a new fragment receives the current habitData. A reused fragment keeps its own
        // restored state, and replace re-attaches it to the container.
        if (addFragment == null) {
            addFragment = HabitEditFragment.newInstance(habitData,0);
            getSupportFragmentManager().beginTransaction().add(R.id.ll_habit_add_content, addFragment).commit();
        }else{
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_habit_add_content,addFragment).commit();
        }
        this.addFragment = addFragment;
    }
}
