/*
 * Shows a single HabitCategoryTaskFragment in a container below a title bar whose back button is
 * handled by HabitDetailTaskBackListener. onCreate runs the setup in a fixed order: layout,
 * initData, handleIntent, restoreState, title bar, then fragments. initData, handleIntent,
 * restoreState and loadContent have empty bodies here. Lifecycle callbacks write log entries
 * through ZemCrashlyticsLog.
 */
package com.skt.tjuniorparents.ui.habit.detail.task;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.handler.HabitCategoryTaskFragment;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import habit.detail.task.HabitDetailTaskBackListener;

import java.util.List;

import util2.ZemCrashlyticsLog;

public class HabitDetailTaskActivity extends HabitBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""),NEJni.callProcess(""));
        // The layout must be set before initTitleBar and initFragments, because both look up views
        // and the fragment container by id in it.
        setContentView(R.layout.activity_habit_detail_task);

        initData();
        handleIntent(getIntent());
        restoreState(savedInstanceState);

        //초기화
        initTitleBar();

        //layout 그리기
        initFragments(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ZemCrashlyticsLog.logInfo("HABIT", NEJni.callProcess(""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo("HABIT", NEJni.callProcess(""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""),NEJni.callProcess(""));
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""),NEJni.callProcess(""));
    }

    protected void initData() {

    }

    protected void handleIntent(Intent intent) {
    }

    protected void initTitleBar(){
        // The view is cast to CommParentTitleBarLayout but used through the CommonTitleBar type.
        // If the id were missing from activity_habit_detail_task, the cast would give null and
        // setItems would throw.
        CommonTitleBar mTitleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_detail_task_title_bar);
        mTitleBar.setItems(1);
        mTitleBar.setBackBtnListener(new HabitDetailTaskBackListener(this));
    }

    @Override
    public void loadContent() {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void initFragments(Bundle savedInstanceState) {
        //탭 프래그먼트

        HabitCategoryTaskFragment addFragment = null;

        // After a recreation the fragment manager has already re-added the earlier fragment, so it
        // is looked up here rather than created again. Without this check a second copy would be
        // stacked in the container. If several fragments match, the last one in the list is kept.
        if (savedInstanceState != null) {
            List<Fragment> allFragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : allFragments) {
                if (fragment instanceof HabitCategoryTaskFragment) {
                    ZemCrashlyticsLog.logInfo(NEJni.callProcess(""),NEJni.callProcess(""));
                    addFragment = (HabitCategoryTaskFragment) fragment;
                }
            }
        }

        // On a fresh start a new fragment is created and added. When one was found after a
        // restore, replace attaches that instance to the container and removes any other fragment
        // already there.
        if (addFragment == null) {
            addFragment = HabitCategoryTaskFragment.newInstance(null,0,"","",true);
            getSupportFragmentManager().beginTransaction().add(R.id.ll_habit_detail_task_content, addFragment).commit();
        }else{
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_habit_detail_task_content,addFragment).commit();
        }
    }
}
