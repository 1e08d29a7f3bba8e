/*
 * Shows the detail of one habit collection entry. The entry arrives as a HabitCollectionDetail
 * from saved state or the launching intent, its title fills the heading, and a
 * HabitCollectionDetailFragment built from it fills the container view. onCreate runs these steps
 * in order, so the layout and views exist before the title is bound, and the entry is loaded
 * before the fragment is created. On recreation, the fragment that the fragment manager restored
 * is reused instead of a second one being added.
 */
package com.skt.tjuniorparents.ui.habit.report;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import java.util.List;

import app.habit.report2.HabitCollectionDetailFragment;
import habit2.HabitDetailBackListener;

import util2.ZemCrashlyticsLog;

public class HabitReportDetailActivity extends HabitBaseActivity {
    private AppCompatTextView titleView;
    private HabitCollectionDetail habitDetail;

    protected void readIntent(Intent intent) {
        if (intent != null) {
            // A non-null intent replaces any value restored from saved state, with null if the
            // extra is missing.
            this.habitDetail = (HabitCollectionDetail) intent.getSerializableExtra(NEJni.callProcess(""));
        }
    }

    protected void initViews() {
        titleView = findViewById(R.id.tv_habit_collection_detail_title);
    }

    @Override
    public void loadContent() {

    }

    protected void bindTitle(Bundle savedInstanceState) {
        // Leaves the heading unchanged when no entry was supplied.
        if (this.habitDetail != null) {
            this.titleView.setText(this.habitDetail.getTitle());
        }
    }

    protected void initTitleBar() {
        final CommonTitleBar titleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_collection_detail_title_bar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new HabitDetailBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        setContentView(R.layout.activity_habit_report_detail);
        if (savedInstanceState != null) {
            // Read before readIntent, so intent data wins when both are present.
            this.habitDetail = (HabitCollectionDetail) savedInstanceState.getSerializable(NEJni.callProcess(""));
        }
        initViews();
        readIntent(getIntent());
        bindTitle(savedInstanceState);
        initTitleBar();
        showFragment(savedInstanceState);
    }

    protected void showFragment(Bundle savedInstanceState) {
        String message = NEJni.callProcess("");
        String str = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(str, message);
        HabitCollectionDetailFragment habitDetailFragment = null;
        // After recreation, reuse the fragment the fragment manager restored
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // If several instances match, the last one in the list is kept.
            for (Fragment fragment : fragments) {
                if (fragment instanceof HabitCollectionDetailFragment) {
                    ZemCrashlyticsLog.logInfo(str, NEJni.callProcess(""));
                    habitDetailFragment = (HabitCollectionDetailFragment) fragment;
                }
            }
        }
        // On a fresh start or when nothing was restored, a new fragment is built from habitDetail
        // and added to the container.
        if (habitDetailFragment == null) {
            habitDetailFragment = HabitCollectionDetailFragment.newInstance(this.habitDetail,0);
            getSupportFragmentManager().beginTransaction().add(R.id.habit_collection_detail_fragment_container_view, habitDetailFragment).commit();
            return;
        }
        // Commits the restored instance into the container with replace, so the container holds
        // that fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.habit_collection_detail_fragment_container_view, habitDetailFragment).commit();
    }
}
