/*
 * Shows a location settings screen with two tabs, an automatic-setting page and a zone page,
 * hosted in a pager whose swiping is turned off so pages change only through the tabs. onCreate
 * reads the child profile and starting tab from the intent before building the fragments, because
 * both fragments are constructed with that profile. Selecting a tab asks its fragment to refresh.
 * Leaving the screen first asks the selected tab's fragment whether it holds unsaved edits and, if
 * so, shows a cancel-confirmation popup instead of closing. Static forwarders let other classes
 * holding an instance reach the private dialog and navigation handlers.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.dialog.TextDialog;
import app.location.listeners.LocationAutoSettingFragment;
import app.location.listeners.SettingActivityDialogListener;
import app.location.listeners.SettingDialogListener;
import app.location.listeners.SettingTabListener;
import app.location.listeners.SettingTitleBarListener;
import app.location.listeners.ZoneSettingFragment;

import com.app.jni.NEJni;
import com.google.android.material.tabs.TabLayout;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.CanDisableSwipeViewPager;
import com.skt.lib_commonmodule.ui.common.CommonTabLayout;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 설정 리스트
 */

public class LocationSettingActivity extends LocationMapActivity {

    /**
     * Serves the two pre-built fragments; behavior 1 is FragmentStatePagerAdapter's
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        String[] titles;

        TabPagerAdapter(FragmentManager fragmentManager, String[] fragmentTitles) {
            super(fragmentManager, 1);
            titles = fragmentTitles;
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments array (two entries), not from titles, so a
            // missing title only yields an empty label.
            return LocationSettingActivity.getFragments(LocationSettingActivity.this).length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Guards against a null or short titles array; for example position 2 with two titles
            // returns an empty string instead of throwing.
            if (titles == null || titles.length <= position) {
                return "";
            }
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in setupTabs rather than new ones, so the fragments
            // built with the child profile are the ones shown.
            return LocationSettingActivity.getFragments(LocationSettingActivity.this)[position];
        }
    }
    private CommonTabLayout tabLayout;
    private CanDisableSwipeViewPager viewPager = null;
    /**
     * Index 0 is the automatic-setting fragment and index 1 the zone fragment; the tab positions
     * checked in the back and dialog handlers rely on this order.
     */
    private Fragment[] fragments;
    private TabPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Child profile from the intent; stays null when the extra is absent and is then passed to
     * both fragments as null.
     */
    private ChildProfile locationInfo = null;
    /**
     * Page shown first, read from the intent with a default of 0.
     */
    private int initialTab = 0;
    private int selectedTab = 0;
    private CommParentTitleBarLayout titleBarLayout;

    /**
     * Binds the title bar and routes its back button to SettingTitleBarListener, which receives
     * this activity.
     */
    private void initTitleBar() {
        titleBarLayout = findViewById(R.id.title_bar_layout);
        titleBarLayout.setItems(1);
        titleBarLayout.setBackBtnListener(new SettingTitleBarListener(this));
    }
    /**
     * Static forwarders to private members, so code outside this class that holds an instance can
     * invoke the dialog handlers, the unsaved-change check and back navigation.
     */
    public static void onTabZeroDialogClick(LocationSettingActivity instance, DialogInterface dialogInterface, int res){instance.handleTabZeroDialog(dialogInterface, res);}
    public static boolean hasUnsavedChanges(LocationSettingActivity instance){return instance.checkUnsavedChanges();}
    public static void requestBack(LocationSettingActivity instance){instance.navigateBack();}
    public static void onTabOneDialogClick(LocationSettingActivity instance, DialogInterface dialogInterface, int res){instance.handleTabOneDialog(dialogInterface, res);}

    /**
     * Always dismisses the popup; only the OK button, reported by its label resource id as passed
     * to TextDialog, switches the view to the first tab.
     */
    private void handleTabZeroDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (i == R.string.popup_alert_ok) {
            tabLayout.getTabAt(0).select();
        }
    }

    static Fragment[] getFragments(LocationSettingActivity instance){return instance.fragments;}
    /**
     * Same as handleTabZeroDialog but selects the second tab on OK; any other button just closes
     * the popup.
     */
    private void handleTabOneDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (i == R.string.popup_alert_ok) {
            tabLayout.getTabAt(1).select();
        }
    }

    /**
     * Only selection matters here: reselecting or unselecting a tab does nothing.
     */
    private class TabSelectListener implements TabLayout.BaseOnTabSelectedListener {

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // instantiateItem hands back the fragment the adapter holds for that position,
            // creating it through getItem if needed, so the refresh reaches the page being shown.
            Fragment tabFragment = (Fragment) LocationSettingActivity.getPagerAdapter(LocationSettingActivity.this).instantiateItem(viewPager, tab.getPosition());
            // The automatic-setting page re-syncs its request data and the zone page reloads its
            // zone list on every selection.
            if (tabFragment instanceof LocationAutoSettingFragment) {
                ((LocationAutoSettingFragment) tabFragment).syncRequestFromSetup();
            } else if (tabFragment instanceof ZoneSettingFragment) {
                ((ZoneSettingFragment) tabFragment).reloadZones();
            }
        }
    }
    /**
     * One listener instance, registered with the tab layout in setupTabs.
     */
    private TabSelectListener tabChangeListener = new TabSelectListener();
    static TabPagerAdapter getPagerAdapter(LocationSettingActivity instance){return instance.pagerAdapter;}
    /**
     * Must run before setupTabs, since the fragments are built with locationInfo and the pager
     * starts on initialTab.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // The extra key is produced by NEJni.callProcess; the profile is cast only after a null
        // check, so a missing extra leaves locationInfo null.
        String locationExtraKey = NEJni.callProcess("");
        if (intent.getSerializableExtra(locationExtraKey) != null) {
            locationInfo = (ChildProfile) getIntent().getSerializableExtra(locationExtraKey);
        }
        initialTab = getIntent().getIntExtra(NEJni.callProcess(""), 0);
    }

    /**
     * The adapter is attached before setCurrentItem and setupWithViewPager, so both the starting
     * page and the tab labels come from it.
     */
    private void setupTabs() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_location_setting);
        fragments = new Fragment[2];
        fragments[0] = new LocationAutoSettingFragment(this , locationInfo);
        fragments[1] = new ZoneSettingFragment(this , locationInfo);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),new String[]{
                getString(R.string.pcl_title_auto_set),
                getString(R.string.pcl_title_zone)});
        viewPager.setAdapter(pagerAdapter);
        // With swiping off, every page change goes through the tab layout and its listeners.
        viewPager.setCanSwipe(false);
        viewPager.setCurrentItem(initialTab);
        tabLayout.setupWithViewPager(viewPager);
        // Added after setupWithViewPager, so the initial tab selection made during setup does not
        // fire a refresh; later selections do.
        tabLayout.addOnTabSelectedListener(tabChangeListener);
        // Passes SettingTabListener, holding this activity, as the tab layout's enable-check
        // function.
        tabLayout.setTabEnableCheckFunction(new SettingTabListener(this));
    }

    /**
     * Goes through onBackPressed, so the unsaved-change check there still applies.
     */
    private void navigateBack() {
        onBackPressed();
    }

    /**
     * Returns true when the selected page has no edits and the caller may proceed; otherwise shows
     * a cancel/OK popup and returns false. Example: on tab 1 with zone changes, the popup uses
     * SettingActivityDialogListener and the result is false.
     */
    private boolean checkUnsavedChanges() {
        // 1. Save/Change 된 데이터가 있는지 체크
        int selectedTabIndex = tabLayout.getSelectedTabPosition(); // 현재 탭 위치
        // The fragment is fetched through the adapter, not the array, so the check sees the
        // instance the pager actually holds.
        Fragment currentTabFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, selectedTabIndex);
        // Tab(Location) 별로 Fragment 구현
        if (tabLayout.getSelectedTabPosition() == 0) {
            // The type check keeps a mismatched fragment from being cast; such a page is treated
            // as having no changes.
            if (currentTabFragment instanceof LocationAutoSettingFragment) {
                if (((LocationAutoSettingFragment) currentTabFragment).isModified()) {
                    TextDialog textdailog = new TextDialog(this.mContext,
                            this.getString(R.string.popup_title_text_info),
                            new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
                    textdailog.setTextResId(R.string.popup_input_cancel_message);
                    // Tab 0 and tab 1 popups use different listeners, so their OK actions can
                    // differ.
                    textdailog.setDialogClickListener(new SettingDialogListener(this));
                    textdailog.show();
                    return false;
                }
            }
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            if (currentTabFragment instanceof ZoneSettingFragment) {
                if (((ZoneSettingFragment) currentTabFragment).hasZoneChanges()) {
                    TextDialog textdailog = new TextDialog(this.mContext,
                            this.getString(R.string.popup_title_text_info),
                            new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
                    textdailog.setTextResId(R.string.popup_input_cancel_message);
                    textdailog.setDialogClickListener(new SettingActivityDialogListener(this));
                    textdailog.show();
                    return false;
                }
            }
        }
    
        // 2. Save/Change 된 데이터가 없으면 종료
        return true;
    
    }

    /**
     * Only unsaved edits on the selected page block leaving; showInputCancelPopupDefault is then
     * shown and the activity stays open. With no edits, super.onBackPressed proceeds as usual.
     */
    @Override
    public void onBackPressed() {
        // 1. Save/Change 된 데이터가 있는지 체크
        int selectedTabIndex = tabLayout.getSelectedTabPosition(); // 현재 탭 index
        Fragment currentTabFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, selectedTabIndex);
        // Tab(Location) 별로 Fragment 구현
        if (tabLayout.getSelectedTabPosition() == 0) {
            if (currentTabFragment instanceof LocationAutoSettingFragment) {
                if (((LocationAutoSettingFragment) currentTabFragment).isModified()) {
                    showInputCancelPopupDefault();
                    return;
                }
            }
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            if (currentTabFragment instanceof ZoneSettingFragment) {
                if (((ZoneSettingFragment) currentTabFragment).hasZoneChanges()) {
                    showInputCancelPopupDefault();
                    return;
                }
            }
        }

        // 2. Save/Change 된 데이터가 없으면 종료
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls in initTitleBar and setupTabs.
        setContentView(R.layout.activity_location_setting);

        fragmentManager = getSupportFragmentManager();

        readIntentExtras();

        initTitleBar();
        setupTabs();
    }

    @Override
    protected void onSaveInstanceState(Bundle outStateBundle) {
        super.onSaveInstanceState(outStateBundle);
        // Stores selectedTab under a key produced by NEJni.callProcess.
        outStateBundle.putInt(NEJni.callProcess(""), selectedTab);
    }
}
