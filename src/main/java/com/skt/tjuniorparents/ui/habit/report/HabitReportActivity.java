/*
 * Shows a habit report screen with two pages, a report page built from a HabitReportList and a
 * collection page, which change only through tabs. onCreate runs the setup in order: it inflates
 * the layout, finds the title, tab and pager views, takes the report data from saved state and
 * then from the launching intent, fills the pager adapter, links tabs to pages, and sets up the
 * title bar's back button. The tab listener keeps the heading text and the shown page in step with
 * the selected tab. The report data is saved to and read back from the instance state bundle.
 */
package com.skt.tjuniorparents.ui.habit.report;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.jni.NEJni;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.lib_commonmodule.network.params.habit.HabitReportList;
import com.skt.lib_commonmodule.ui.common.CommonTabLayout;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import java.util.ArrayList;

import app.habit2.HabitFragment;
import app.habit.report2.HabitCollectionFragment;
import app.habit.report2.HabitReportFragment;
import habit2.HabitBackListener;

import util2.ZemCrashlyticsLog;

/**
 * 습관성적보고서
 */
public class HabitReportActivity extends HabitBaseActivity  {
    private AppCompatTextView titleView;
    private CommonTabLayout tabLayout;
    private ViewPager2 viewPager;

    /**
     * Data for the first page; set from saved state, the launching intent or a new intent, and
     * written to outState on save.
     */
    private HabitReportList reportData;

    /**
     * On selection, position 0 shows the report heading and any other position shows the
     * collection heading, and the pager jumps to the same index without animation.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            String message = NEJni.callProcess("") + tab.getPosition();
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), message);
            if (tab.getPosition() == 0) {
                HabitReportActivity.this.titleView.setText(R.string.habit_state_report);
            } else {
                HabitReportActivity.this.titleView.setText(R.string.habit_state_collection);
            }
            HabitReportActivity.this.viewPager.setCurrentItem(tab.getPosition(), false);
        }
    };

    /**
     * Adapter that hands out fragment instances created in advance rather than building them on
     * demand, so a page's index equals its insertion order.
     */
    private static class ReportPagerAdapter extends FragmentStateAdapter {
        public ReportPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        ArrayList<HabitFragment> fragments = new ArrayList<>();

        @NonNull
        @Override
        public Fragment createFragment(int i) {
            // Returns the stored instance; i must be below getItemCount, otherwise ArrayList.get
            // throws IndexOutOfBoundsException.
            return this.fragments.get(i);
        }

        @Override
        public int getItemCount() {
            return this.fragments.size();
        }

        public void addFragment(HabitFragment fragment){
            this.fragments.add(fragment);
            // Reports the new last index, e.g. 0 after the first add and 1 after the second, so an
            // attached pager can refresh.
            this.notifyItemInserted(this.fragments.size() -1);
        }
    }

    private HabitReportActivity.ReportPagerAdapter pagerAdapter;

    /**
     * Only positions 0 and 1 get a label; a tab at any other position gets no text here.
     */
    private void setTabTitle(TabLayout.Tab tabItem, int position) {
        if (position == 0) {
            tabItem.setText(getResources().getString(R.string.habit_state_report_tab_title));
        } else if (1 == position) {
            tabItem.setText(getResources().getString(R.string.habit_state_collection));
        }
    }

    protected void readIntent(Intent intent) {
        if (intent != null) {
            // A non-null intent always overwrites reportData, with null when the extra is absent,
            // so intent data takes precedence over the restored value.
            this.reportData = (HabitReportList) intent.getSerializableExtra(NEJni.callProcess(""));
        }
    }

    protected void initViews() {
        titleView = findViewById(R.id.tv_habit_report_title);
        tabLayout = (CommonTabLayout)findViewById(R.id.habit_report_tab_layout);
        viewPager = findViewById(R.id.habit_report_view_pager2);
    }

    protected void setupViews(Bundle savedInstanceState) {
        this.tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
        this.pagerAdapter = new HabitReportActivity.ReportPagerAdapter(this);
        // Page 0 receives reportData, so readIntent must already have run; page 1 receives no
        // data.
        this.pagerAdapter.addFragment(HabitReportFragment.newInstance(this.reportData,0));
        this.pagerAdapter.addFragment(HabitCollectionFragment.newInstance(null,0));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Turns off swiping, which leaves tab selection as the only way to change pages.
        this.viewPager.setUserInputEnabled(false);
        // Attached after setAdapter because TabLayoutMediator needs an adapter on the pager; it
        // creates one tab per page and labels each tab through setTabTitle.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();
    }

    @Override
    public void loadContent() {

    }

    protected void initTitleBar() {
        final CommonTitleBar titleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_report_title_bar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new HabitBackListener(this));
    }

    protected void onAfterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        if (savedInstanceState != null) {
            // Restores the report data first; readIntent below may replace it.
            this.reportData = (HabitReportList) savedInstanceState.getSerializable(NEJni.callProcess(""));
        }
        setContentView(R.layout.activity_habit_report);
        // Order matters: the views must be found before setupViews and initTitleBar use them, and
        // reportData must be settled before setupViews builds the first page.
        initViews();
        readIntent(getIntent());
        setupViews(savedInstanceState);
        initTitleBar();
        onAfterCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        readIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        // Runs after onCreate has already built the pages, so it only resets the field to the
        // saved value.
        this.reportData = (HabitReportList) savedInstanceState.getSerializable(NEJni.callProcess(""));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        // Saves the current report data so a recreated activity can read it back in onCreate.
        outState.putSerializable(NEJni.callProcess(""), this.reportData);
    }
}
