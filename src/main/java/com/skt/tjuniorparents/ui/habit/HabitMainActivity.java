/*
 * Hosts the habit screen as three pages (in progress, complete, ready) in a ViewPager2 driven by a
 * tab layout, with a title bar, a bottom menu, a report card and a tutorial overlay. onCreate
 * builds the views, creates or restores the three fragments, then reads the launch intent and any
 * push payload to choose a tab and a target item. The chosen tab index, pending result code and
 * target item live in shared fields that handleIntent and handlePushData fill and that
 * initFragments or the current fragment consume. Events arriving through onResult reload pages,
 * refresh tab badge counts, switch tabs or rebind the bottom menu's scroll view.
 */
package com.skt.tjuniorparents.ui.habit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.viewpager2.widget.ViewPager2;

import com.app.jni.NEJni;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.CommonReliefReportCard;
import com.skt.lib_commonmodule.ui.common.CommonTabLayout;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.PushPreferences;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import java.util.ArrayList;

import analytics.Analytics;
import app.habit2.HabitFragment;
import ui.callback.EventListener;
import ui.callback.ResultCallback;
import app.home.card.CardSelectionState;
import event.bus.EventBus;
import event.bus.EventNames;
import habit3.HabitCompleteFragment;
import habit3.HabitProgressFragment;
import habit3.HabitReadyFragment;
import habit.HabitPacketResultListener;
import habit.HabitFragmentLifecycleCallback;
import habit.HabitMainRunnable;
import habit.HabitTabSelectedListener;
import habit.HabitTitleBarBackListener;
import model.HabitSummaryData;
import notification.NotificationEvent;
import util2.ZemLog;
import util2.AppSettings;
import util2.MemberManager;
import com.google.gson.Gson;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class HabitMainActivity extends HabitBaseActivity implements ResultCallback {
    /**
     * Forwards to the private logFragmentType so code outside this class can log which habit page
     * was attached.
     */
    public static void logFragmentAdded(FragmentManager fm, Fragment fragment) {
        logFragmentType(fm, fragment);
    }

    /**
     * Forwards to finishActivityOf, which leaves through goToMainHome rather than plain finish().
     */
    public static void finishActivity(HabitMainActivity activity) {
        finishActivityOf(activity);
    }

    /**
     * Forwards to applyTabTitle; positions other than 0, 1 and 2 leave the tab text unchanged.
     */
    public static void applyTabTitleOf(HabitMainActivity activity, TabLayout.Tab tab, int position) {
        activity.applyTabTitle(tab, position);
    }
    /**
     * Forwards to selectChild, which only acts when the profile's id differs from the current
     * cache key.
     */
    public static void selectChildOf(HabitMainActivity activity, ChildProfile profile) {
        activity.selectChild(profile);
    }
    /**
     * Forwards to refreshCurrentPage so the bottom menu follows the scroll view of whichever page
     * is showing.
     */
    public static void refreshCurrentPageOf(HabitMainActivity activity) {
        activity.refreshCurrentPage();
    }
    /**
     * Registered on the pager in initFragments and unregistered in onDestroy; its callbacks add no
     * behaviour of their own.
     */
    private static class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onPageSelected(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
            super.onPageScrollStateChanged(position);
        }
    }

    /**
     * Holds the three page fragments as live instances, so createFragment hands back the stored
     * object instead of building a new one, and the activity can reach each page by index.
     */
    private static class HabitPagerAdapter extends FragmentStateAdapter {
        ArrayList<HabitFragment> fragments;

        public HabitPagerAdapter(FragmentActivity activity) {
            super(activity);
            fragments = new ArrayList<>();
        }

        @Override
        @NonNull
        public Fragment createFragment(int position) {
            // Returns the instance added at this index; the pager only asks for indexes below
            // getItemCount, so no bounds check is needed here.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Reports zero while the list is null so the pager sees an empty adapter instead of
            // throwing.
            return fragments == null ? 0 : fragments.size();
        }

        public void addFragment(HabitFragment fragment) {
            fragments.add(fragment);
            // The new fragment sits at the last index, e.g. the third add gives size 3 and
            // inserted position 2.
            int position = fragments.size() - 1;
            notifyItemInserted(position);
        }

        /**
         * Returns null for a negative or too large index, which lets callers pass any tab index
         * and test the result with instanceof.
         */
        public HabitFragment getFragment(int position) {
            if (fragments == null) {
                return null;
            }

            if (position < 0 || position >= fragments.size()) {
                return null;
            }

            return fragments.get(position);
        }

        /**
         * Gives every page the new child id so all three switch to the same child together.
         */
        public void notifyAllFragments(String memId) {
            for (HabitFragment f : fragments) {
                f.setChildId(memId);
            }
        }

        /**
         * Forces the page at this index to reload; an index with no fragment, or a fragment of
         * another type, is ignored.
         */
        public void markPageVisible(int position) {
            String msg = NEJni.callProcess("") + position;
            ZemLog.debug(NEJni.callProcess(""), msg);
            HabitFragment fragment = getFragment(position);
            if (fragment instanceof HabitProgressFragment) {
                HabitProgressFragment progressFragment = (HabitProgressFragment) fragment;
                progressFragment.reload(true);
            } else if (fragment instanceof HabitCompleteFragment) {
                HabitCompleteFragment completeFragment = (HabitCompleteFragment) fragment;
                completeFragment.reload(true);
            } else if (fragment instanceof HabitReadyFragment) {
                HabitReadyFragment readyFragment = (HabitReadyFragment) fragment;
                readyFragment.reload(true);
            }
        }
    }

    /**
     * Result code handed to the page that should open a target: set by handleIntent or
     * handlePushData, read by initFragments and handlePushData, and cleared to 0 once
     * initFragments has used it.
     */
    private int pendingResultCode;
    /**
     * Index of the tab that is or should be showing: 0 in progress, 1 complete, 2 ready. selectTab
     * uses it to move the pager, and onTabSelected compares against it to tell a real tab change
     * from a repeat.
     */
    private int currentTabIndex;
    private PageChangeListener pageChangeListener;
    /**
     * Habit item the target page should open, read from the intent or built from a push content
     * id; null means no target.
     */
    private HabitListParams.HabitItem intentParams;
    private PushOnUIChangeCallbacks pushCallBack;
    /**
     * Registered on the fragment manager in onCreate before the fragments are created or restored,
     * and removed in onDestroy.
     */
    private final FragmentOnAttachListener fragmentAttachListener = new HabitFragmentLifecycleCallback();

    // UI Components
    private CommonTabLayout tabLayout;
    private HabitPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    private CommParentTitleBarLayout titleBar;
    private CommParentBottomGNBMenu bottomMenu;
    private ImageButton addButton;
    private LinearLayout updateLayout;

    // Data
    private HabitSummaryData habitSummary;
    private CommonReliefReportCard reportCard;
    private TextView progressCountView;

    /**
     * Reacts to tab taps; reselecting the current tab does nothing here.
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
            String msg = NEJni.callProcess("") + tab.getPosition();
            ZemLog.debug(NEJni.callProcess(""), msg);
            // Passes true only when the tab differs from the stored index, so a screen view is
            // logged once per actual change; the index is updated only after selectTab has
            // compared against it.
            selectTab(tab.getPosition(), (tab.getPosition() != currentTabIndex));
            currentTabIndex = tab.getPosition();
        }
    };

    protected void initExtras(Bundle savedInstanceState) {
    }

    // 푸시 랜딩 코드에 맞는 탭 또는 화면으로 이동
    private void handlePushData(PushData pushData) {
        // Maps a push landing code to a tab, a pending result code or a screen to open, hands any
        // target to the chosen page, then shows that tab. A null payload skips the mapping but
        // still runs the forwarding and tab selection below.
        final String TAG = NEJni.callProcess("");

        if (pushData != null) {
            ZemLog.debug(TAG, NEJni.callProcess("") + pushData.mMessageCode);
            ZemLog.debug(TAG, NEJni.callProcess("") + pushData.mMessageRendingCode);
            // The landing codes come from NEJni.callProcess and are tested in order; the first
            // match decides, and a code matching none keeps the tab and result code already set by
            // handleIntent.
            if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 0;
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 0;
                if (pagerAdapter != null) {
                    // Index 0 is the in-progress page; on that page's code it is asked to select
                    // its own inner position 1.
                    HabitFragment habitFragment = pagerAdapter.getFragment(0);
                    if (habitFragment instanceof HabitProgressFragment) {
                        ((HabitProgressFragment) habitFragment).selectPosition(1);
                    }
                }
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 0;
                pendingResultCode = 10200;
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 0;
                pendingResultCode = 10300;
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 0;
                pendingResultCode = 10400;
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 0;
                pendingResultCode = 10500;
            }

            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 1;
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 1;
                pendingResultCode = 10601;
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)
                    || NEJni.callProcess("").equals(pushData.mMessageRendingCode)
            ) {
                // Opens the habit category screen only after the default habit set loads; onEvent
                // issues the request again with the listener it is handed.
                HabitRequests.requestDefaultHabitSet(activeHabit, new EventListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response instanceof HabitCategoryParams) {
                            HabitUtils.openCategoryForResult(activeHabit, getCacheKey(), (HabitCategoryParams) response);
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        ZemLog.debug("HABIT", NEJni.callProcess(""));
                    }

                    @Override
                    public void onEvent(String act, Object listener) {
                        ZemLog.debug("HABIT", NEJni.callProcess(""));
                        if (listener instanceof EventListener) {
                            HabitRequests.requestDefaultHabitSet(activeHabit, (EventListener) listener);
                        }
                    }
                });
            }

            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 2;
                pendingResultCode = 10800;
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                currentTabIndex = 1;
                pendingResultCode = 10900;
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                // Same request as above, but a loaded set opens the expert category screen
                // instead.
                HabitRequests.requestDefaultHabitSet(activeHabit, new EventListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response instanceof HabitCategoryParams) {
                            HabitUtils.openExpertCategoryForResult(activeHabit, getCacheKey(), (HabitCategoryParams) response);
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        ZemLog.debug("HABIT", NEJni.callProcess(""));
                    }

                    @Override
                    public void onEvent(String act, Object listener) {
                        ZemLog.debug("HABIT", NEJni.callProcess(""));
                        if (listener instanceof EventListener) {
                            HabitRequests.requestDefaultHabitSet(activeHabit, (EventListener) listener);
                        }
                    }
                });
            }
            else if (NEJni.callProcess("").equals(pushData.mMessageRendingCode)) {
                // Opens habit detail with no item; the tab stays where handleIntent left it.
                HabitUtils.openHabitDetail(activeHabit, getCacheKey(), null);
            }

            // A push content id becomes the target item, creating one if the intent gave none, so
            // it overrides any idx the intent supplied.
            if (!HabitUtils.isEmpty(pushData.getContentId())) {
                if (intentParams == null) intentParams = new HabitListParams.HabitItem();
                intentParams.setIdx(pushData.getContentId());
                ZemLog.debug(TAG, NEJni.callProcess("") + pushData.getContentId());
            }
        }

        ZemLog.debug(TAG, NEJni.callProcess("") + getCacheKey());
        ZemLog.debug(TAG, NEJni.callProcess("") + currentTabIndex);
        ZemLog.debug(TAG, NEJni.callProcess("") + pendingResultCode);
        ZemLog.debug(TAG, NEJni.callProcess("") + new Gson().toJson(intentParams) + NEJni.callProcess(""));
        // Only forwards when there is something to open; the page at currentTabIndex receives the
        // item and code through the setter its own class provides, and null is passed through when
        // only a code was set.
        if (pagerAdapter != null && (intentParams != null || pendingResultCode != 0)) {
            HabitFragment habitFragment = pagerAdapter.getFragment(currentTabIndex);
            if (habitFragment instanceof HabitProgressFragment) {
                ((HabitProgressFragment)habitFragment).putTargetArguments(intentParams, pendingResultCode);
            } else if (habitFragment instanceof HabitCompleteFragment) {
                ((HabitCompleteFragment)habitFragment).setTargetArguments(intentParams, pendingResultCode);
            } else if (habitFragment instanceof HabitReadyFragment) {
                ((HabitReadyFragment)habitFragment).setTarget(intentParams, pendingResultCode);
            }
        }

        // False so a push landing does not log a screen view.
        selectTab(currentTabIndex, false);
    }

    /**
     * Leaves through goToMainHome instead of finish().
     */
    private static void finishActivityOf(HabitMainActivity activity) {
        activity.goToMainHome();
    }

    /**
     * The static getters and setters below expose this activity's private fields to code that
     * holds only the activity reference.
     */
    static HabitPagerAdapter getPagerAdapter(HabitMainActivity activity) {
        return activity.pagerAdapter;
    }

    static void setHabitSummary(HabitMainActivity activity, HabitSummaryData summary) {
        activity.habitSummary = summary;
    }

    static HabitSummaryData getHabitSummary(HabitMainActivity activity) {
        return activity.habitSummary;
    }

    static LinearLayout getUpdateLayout(HabitMainActivity activity) {
        return activity.updateLayout;
    }

    static int getCurrentTabIndex(HabitMainActivity activity) {
        return activity.currentTabIndex;
    }

    static void setCurrentTabIndex(HabitMainActivity activity, int index) {
        activity.currentTabIndex = index;
    }

    static CommonTabLayout getTabLayout(HabitMainActivity activity) {
        return activity.tabLayout;
    }

    static ViewPager2 getViewPager(HabitMainActivity activity) {
        return activity.viewPager;
    }

    static TextView getProgressCountView(HabitMainActivity activity) {
        return activity.progressCountView;
    }

    /**
     * Styles the report card for habits and makes a tap log an analytics event and open habit
     * detail for the current child.
     */
    private void setupReportCard() {
        reportCard.setCardTitleType(CommonReliefReportCard.ReliefTitle.TITLE_HABIT);
        reportCard.setChangeBottomColor(CommonReliefReportCard.ReliefCardColor.RELIEF_HABIT);
        reportCard.setCardMessageForHabit(mContext);

        reportCard.setOnSingleClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.logEvent("HB_Report_Touch");
                HabitUtils.openHabitDetail(activeHabit, getCacheKey(), null);
            }
        });
    }

    /**
     * Switches the pages to another child; a null profile, an empty id or the id already in the
     * cache key leaves everything as is.
     */
    private void selectChild(ChildProfile profile) {
        ZemLog.debug(NEJni.callProcess(""), NEJni.callProcess(""));
        if (profile != null) {
            if (!HabitUtils.isEmpty(profile.mId) && !profile.mId.equals(getCacheKey())) {
                setCacheKey(profile.mId);
                pagerAdapter.notifyAllFragments(getCacheKey());
            }
        }
    }

    /**
     * Sets each tab's label from string resources by position; the mediator calls this once per
     * tab.
     */
    private void applyTabTitle(TabLayout.Tab tab, int position) {
        if (position == 0) {
            tab.setText(getResources().getString(R.string.habit_state_progress));
        } else if (1 == position) {
            tab.setText(getResources().getString(R.string.habit_state_complete));
        } else if (2 == position) {
            tab.setText(getResources().getString(R.string.habit_state_ready));
        }
    }

    /**
     * Logs which page type attached; a progress page also resets the shared card selection type to
     * an empty value.
     */
    private static void logFragmentType(FragmentManager fm, Fragment fragment) {
        boolean isProgress = fragment instanceof HabitProgressFragment;
        final String TAG = NEJni.callProcess("");

        if (isProgress) {
            ZemLog.debug(TAG, "HabitProgressFragment");
            CardSelectionState.getInstance().setSelectionType("");
        } else if (fragment instanceof HabitCompleteFragment) {
            ZemLog.debug(TAG, "HabitCompleteFragment");
        } else if (fragment instanceof HabitReadyFragment) {
            ZemLog.debug(TAG, "HabitReadyFragment");
        }
    }

    /**
     * Rebinds the bottom menu to the scroll view of the page now shown.
     */
    private void refreshCurrentPage() {
        updateScrollableView(viewPager.getCurrentItem());
    }

    /**
     * Dispatches a notification event by comparing its name against names fetched from
     * NEJni.callProcess on each call; names that match none are ignored.
     */
    private void handleEvent(NotificationEvent event) {
        String eventName = event.getName();
        String scrollEvent = NEJni.callProcess("");
        String ignoredEvent = NEJni.callProcess("");
        String otherIgnoredEvent = NEJni.callProcess("");
        String tabEvent = NEJni.callProcess("");
        String summaryEvent = NEJni.callProcess("");
        String reloadEvent = NEJni.callProcess("");
        final String TAG = NEJni.callProcess("");

        if (eventName.equals(reloadEvent)) {
            ZemLog.debug(TAG, reloadEvent);

            if (this.pagerAdapter != null && this.viewPager != null) {
                // Reload event: reloads only the page currently shown.
                this.pagerAdapter.markPageVisible(viewPager.getCurrentItem());
            }
        } else if (eventName.equals(summaryEvent)) {
            ZemLog.debug(TAG, summaryEvent);

            // Summary updates touch views, so they run on the UI thread; data that is not a
            // HabitSummaryData is dropped.
            runOnUiThread(() -> {
                if (event.getData() instanceof HabitSummaryData) {
                    setHabitSummary(this, (HabitSummaryData) event.getData());
                    String msg = NEJni.callProcess("") + getHabitSummary(this).getSummaryValue();
                    ZemLog.debug(NEJni.callProcess(""), msg);

                    // Saves the summary value and posts the update event so other listeners see
                    // the same value this screen uses.
                    AppSettings.saveHabitSummaryValue(mContext, getHabitSummary(this).getSummaryValue());
                    EventBus.getInstance().post(EventNames.updateSummaryEvent);

                    // Badge on tab 0 counts regular plus extra in-progress habits, e.g. 3 + 1
                    // shows 4; tabs 1 and 2 show the complete and ready counts.
                    getTabLayout(this).setNewerCount(0, getHabitSummary(this).getProgressCount() + getHabitSummary(this).getExtraProgressCount());
                    getTabLayout(this).setNewerCount(1, getHabitSummary(this).getCompleteCount());
                    getTabLayout(this).setNewerCount(2, getHabitSummary(this).getReadyCount());

                    // 진행중 습관 개수 업데이트
                    getProgressCountView(this).setText(String.format(NEJni.callProcess(""), getHabitSummary(this).getProgressCount()));
                }
            });
        } else if (eventName.equals(tabEvent)) {
            ZemLog.debug(TAG, tabEvent);

            // Tab event: the data names a tab; an unknown name keeps the current index but still
            // reselects it.
            if (event.getData() instanceof String && this.viewPager != null) {
                final String tabName = (String) event.getData();

                ZemLog.debug(TAG, NEJni.callProcess("") + tabName);

                // 0: 진행 중 / 1: 완료 / 2: 등록
                if (NEJni.callProcess("").equals(tabName)) {
                    currentTabIndex = 0;
                } else if (NEJni.callProcess("").equals(tabName)) {
                    showTitleBarMenu();
                    currentTabIndex = 1;
                } else if (NEJni.callProcess("").equals(tabName)) {
                    currentTabIndex = 2;
                }
                selectTab(currentTabIndex, false);
            }

            // Runs even when the data was not a string, reloading whatever tab index is stored.
            if (this.pagerAdapter != null) {
                this.pagerAdapter.markPageVisible(this.currentTabIndex);
            }
        } else if (eventName.equals(otherIgnoredEvent)) {
            ZemLog.debug(TAG, otherIgnoredEvent);
        } else if (eventName.equals(ignoredEvent)) {
            ZemLog.debug(TAG, ignoredEvent);
        } else if (eventName.equals(scrollEvent)) {
            ZemLog.debug(TAG, scrollEvent);
            if (this.viewPager != null) {
                sendPageLog(viewPager.getCurrentItem());
                updateScrollableView(viewPager.getCurrentItem());
            }
        }
    }

    /**
     * Refreshes the title bar layout; does nothing before initViews has found it.
     */
    private void showTitleBarMenu() {
        if (this.titleBar != null) {
            CommParentTitleBarLayout.refreshLayout(this.titleBar);
        }
    }

    /**
     * Hands the shown page's scroll view to the bottom menu so the menu can react to that page's
     * scrolling.
     */
    private void updateScrollableView(int position) {
        String msg = NEJni.callProcess("") + position;
        String tag = NEJni.callProcess("");
        ZemLog.debug(tag, msg);
        String notFoundMsg = NEJni.callProcess("");
        // Without the adapter or the bottom menu there is nothing to bind, so it only logs.
        if (pagerAdapter == null || bottomMenu == null) {
            ZemLog.debug(tag, notFoundMsg);
            return;
        }

        HabitFragment fragment = pagerAdapter.getFragment(position);
        View targetScrollableView = null;

        if (fragment instanceof HabitProgressFragment) {
            HabitProgressFragment progressFragment = (HabitProgressFragment) fragment;
            targetScrollableView = progressFragment.getScrollView();
        } else if (fragment instanceof HabitCompleteFragment) {
            HabitCompleteFragment completeFragment = (HabitCompleteFragment) fragment;
            targetScrollableView = completeFragment.getScrollView();
        } else if (fragment instanceof HabitReadyFragment) {
            HabitReadyFragment readyFragment = (HabitReadyFragment) fragment;
            targetScrollableView = readyFragment.getScrollView();
        }

        if (targetScrollableView != null) {
            // Clears any scroll listener already on the view before the bottom menu takes it over.
            targetScrollableView.setOnScrollChangeListener(null);
            bottomMenu.setScrollableView(targetScrollableView);
            ZemLog.debug(tag, "");
        } else {
            ZemLog.debug(tag, notFoundMsg);
        }
    }

    /**
     * Shows the tutorial overlay until a stored flag is set; tapping the overlay sets that flag,
     * hides it and opens the tutorial screen, while the close button sets a flag and hides it.
     */
    private void showTutorial() {
        if (!PrefsHelper.getInstance(mContext).getBoolean(NEJni.callProcess(""), false)) {

            RelativeLayout rl_tutorial = findViewById(R.id.rl_tutorial);

            rl_tutorial.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    String TUTORIAL_KEY = NEJni.callProcess("");
                    PrefsHelper.getInstance(mContext).putBoolean(TUTORIAL_KEY, true);
                    rl_tutorial.setVisibility(View.GONE);

                    Intent intent = new Intent(getApplicationContext(), UserTutorialActivity.class);
                    // The same key that was just stored is passed to the tutorial screen as an
                    // extra.
                    intent.putExtra(NEJni.callProcess(""), TUTORIAL_KEY);
                    startActivity(intent);
                }
            });

            rl_tutorial.setVisibility(View.VISIBLE);

            findViewById(R.id.iv_close).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PrefsHelper.getInstance(mContext).putBoolean(NEJni.callProcess(""), true);
                    rl_tutorial.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Sends guests and members for whom isTypeOne is true back to the main home; only other
     * members get the card selection type set.
     */
    @Override
    public void loadContent() {
        ZemLog.debug(NEJni.callProcess(""), NEJni.callProcess(""));
        if (MemberManager.getInstance(mContext).isGuest()) {
            goToMainHome();
            return;
        }

        if (MemberManager.getInstance(mContext).isTypeOne()) {
            goToMainHome();
            return;
        }

        CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
    }

    /**
     * Binds every view field; all later setup reads these fields, so onCreate calls this first.
     */
    protected void initViews() {
        ZemLog.debug(NEJni.callProcess(""), NEJni.callProcess(""));
        this.titleBar = findViewById(R.id.ll_habit_main_title_bar);
        this.bottomMenu = findViewById(R.id.ll_habit_main_gnb_menu);
        this.addButton = findViewById(R.id.ib_habit_main_add);
        this.tabLayout = findViewById(R.id.habit_main_tab_layout);
        this.viewPager = findViewById(R.id.habit_main_view_pager2);
        this.updateLayout = findViewById(R.id.habit_main_update_layout);
        this.reportCard = findViewById(R.id.habit_report_card);
        this.progressCountView = findViewById(R.id.tv_habit_progress_count);
    }

    /**
     * Looks the menu up again and highlights menu entry 2.
     */
    protected void initBottomMenu() {
        this.bottomMenu = findViewById(R.id.ll_habit_main_gnb_menu);
        this.bottomMenu.setFocusMenu(2);
    }

    /**
     * Resets the tab to 0, then lets the intent extras choose a tab, target item and result code,
     * and finally handles any push payload. A null intent leaves the tab at 0 and clears no other
     * field.
     */
    protected void handleIntent(Intent intent) {
        final String TAG = NEJni.callProcess("");

        // Kept so one action value can restore the tab that was showing before this intent.
        int prevAct = currentTabIndex;
        currentTabIndex = 0;

        if(null != intent) {
            intentParams = (HabitListParams.HabitItem) intent.getSerializableExtra(NEJni.callProcess(""));
            pendingResultCode = intent.getIntExtra(NEJni.callProcess(""), 0);
            // Result code 10800 selects the ready tab, unless an action below overrides it.
            if(10800 == pendingResultCode) {
                ZemLog.debug(TAG, NEJni.callProcess(""));
                currentTabIndex = 2;
            }

            // The action extra, when present, takes precedence over the result code in choosing
            // the tab.
            String action = intent.getStringExtra(NEJni.callProcess(""));

            if(!HabitUtils.isEmpty(action)) {
                if (NEJni.callProcess("").equals(action) || NEJni.callProcess("").equals(action)) {
                    showTitleBarMenu();
                    currentTabIndex = 0;
                } else if (NEJni.callProcess("").equals(action)) {
                    showTitleBarMenu();
                    currentTabIndex = 1;
                } else if (NEJni.callProcess("").equals(action)) {
                    currentTabIndex = 2;
                } else if (NEJni.callProcess("").equals(action)) {
                    currentTabIndex = prevAct;
                }
            }

            ZemLog.debug(TAG, NEJni.callProcess("") + currentTabIndex);

            // Push data is handled last so its landing code can override the tab and result code
            // chosen above.
            PushData pushData = (PushData) intent.getSerializableExtra(NEJni.callProcess(""));
            handlePushData(pushData);
        }
    }

    /**
     * Creates or restores the three pages, attaches them to the pager and tab layout, and wires
     * the add button. Only the page at currentTabIndex receives intentParams and
     * pendingResultCode; the other two get null and 0.
     */
    protected void initFragments(Bundle savedInstanceState) {
        String msg = NEJni.callProcess("");
        final String TAG = NEJni.callProcess("");
        ZemLog.debug(TAG, msg);

        HabitProgressFragment homeFragment = null;
        HabitCompleteFragment moreFragment = null;
        HabitReadyFragment watchFragment = null;

        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // ViewPager2 어댑터 생성
        pagerAdapter = new HabitPagerAdapter(this);

        // After a configuration change or process restore the fragment manager already holds the
        // pages, so those instances are reused instead of duplicated.
        if (null != savedInstanceState) {
            ZemLog.debug(TAG, "savedInstanceState");

            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof HabitProgressFragment) {
                    ZemLog.debug(TAG, NEJni.callProcess(""));

                    homeFragment = (HabitProgressFragment) f;
                } else if ( f instanceof HabitCompleteFragment) {
                    ZemLog.debug(TAG, NEJni.callProcess(""));

                    moreFragment = (HabitCompleteFragment) f;
                } else if ( f instanceof HabitReadyFragment) {
                    ZemLog.debug(TAG, NEJni.callProcess(""));

                    watchFragment = (HabitReadyFragment) f;
                }
            }
        }

        if (homeFragment == null) {
            if (currentTabIndex == 0) {
                homeFragment = HabitProgressFragment.newInstance(intentParams, pendingResultCode);
            } else {
                homeFragment = HabitProgressFragment.newInstance(null, 0);
            }
        }

        if (moreFragment == null) {
            if (1 == currentTabIndex) {
                moreFragment = HabitCompleteFragment.newInstance(intentParams, pendingResultCode);
            } else {
                moreFragment = HabitCompleteFragment.newInstance(null, 0);
            }
        }

        if (watchFragment == null) {
            if (2 == currentTabIndex) {
                watchFragment = HabitReadyFragment.newInstance(intentParams, pendingResultCode);
            } else {
                watchFragment = HabitReadyFragment.newInstance(null, 0);
            }
        }

        // Cleared once a page has taken them so the same target is not delivered again.
        intentParams = null;
        pendingResultCode = 0;

        // The add order fixes the indexes used everywhere else: 0 progress, 1 complete, 2 ready.
        pagerAdapter.addFragment(homeFragment);
        pagerAdapter.addFragment(moreFragment);
        pagerAdapter.addFragment(watchFragment);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is off, so pages change only through the tabs or selectTab.
        viewPager.setUserInputEnabled(false);
        // Keeps one page on each side of the current one alive off screen.
        viewPager.setOffscreenPageLimit(1);

        // 페이지 변화 콜백 등록
        pageChangeListener = new PageChangeListener();
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        // A new pager starts at index 0, so it is moved only when another tab was chosen.
        if(currentTabIndex>0) {
            selectTab(currentTabIndex, false);
        }

        // Creates one tab per adapter item and lets HabitTabSelectedListener configure each tab.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new HabitTabSelectedListener(this));
        tabLayoutMediator.attach();

        addButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.logEvent("HB_Register_Touch");

                // Same default habit set request as in handlePushData; a loaded set opens the
                // category screen for the current child.
                HabitRequests.requestDefaultHabitSet(activeHabit, new EventListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response instanceof HabitCategoryParams) {
                            HabitUtils.openCategoryForResult(activeHabit, getCacheKey(), (HabitCategoryParams) response);
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        ZemLog.debug("HABIT", NEJni.callProcess(""));
                    }

                    @Override
                    public void onEvent(String act, Object listener) {
                        ZemLog.debug("HABIT", NEJni.callProcess(""));
                        if (listener instanceof EventListener) {
                            HabitRequests.requestDefaultHabitSet(activeHabit, (EventListener) listener);
                        }
                    }
                });
            }
        });

        if (5007 == pendingResultCode) {
            ZemLog.debug(TAG, NEJni.callProcess(""));
            pendingResultCode = -1;

            HabitRequests.requestDefaultHabitSet(activeHabit, new EventListener() {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof HabitCategoryParams) {
                        HabitUtils.openCategoryForResult(activeHabit, getCacheKey(), (HabitCategoryParams) response);
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    ZemLog.debug("HABIT", NEJni.callProcess(""));
                }

                @Override
                public void onEvent(String act, Object listener) {
                    ZemLog.debug("HABIT", NEJni.callProcess(""));
                    if (listener instanceof EventListener) {
                        HabitRequests.requestDefaultHabitSet(activeHabit, (EventListener) listener);
                    }
                }
            });
        }

        // Leaves the pending code at 0 once setup is done.
        pendingResultCode = 0;
    }

    /**
     * Configures the title bar items, routes its back button and child selection to this activity,
     * and is called after initViews.
     */
    protected void initTitleBar() {
        this.titleBar.setItems(540);
        this.titleBar.setBackBtnListener(new HabitTitleBarBackListener(this));
        this.titleBar.setChildSelectListener(new HabitPacketResultListener(this));
    }

    /**
     * Moves the pager without animation and, when asked, logs the page as a screen view; does
     * nothing before the pager is bound.
     */
    public void selectTab(int position, boolean scroll) {
        if(scroll) sendPageLog(position);

        if(null != viewPager) {
            try {
                // Exceptions from setCurrentItem are logged and swallowed so a bad index cannot
                // crash the screen.
                viewPager.setCurrentItem(position, false);
            } catch (Exception e) {
                ZemLog.debug("HABIT", NEJni.callProcess("") + e);
            }

            // Posted to the main looper so the runnable executes after the current page change has
            // been handled.
            new Handler(Looper.getMainLooper()).post(new HabitMainRunnable(this));
        }
    }

    /**
     * Logs a screen view named by the page's entry type; an index with no page or an empty entry
     * type logs nothing.
     */
    public void sendPageLog(int position) {
        if (pagerAdapter != null) {
            HabitFragment fragment = pagerAdapter.getFragment(position);
            if (fragment != null) {
                if(!fragment.getEntryType().isEmpty()) {
                    Analytics.logScreen(fragment.getEntryType());
                }
            }
        }
    }

    /**
     * Back always returns to the main home instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        ZemLog.debug(NEJni.callProcess(""), NEJni.callProcess(""));
        goToMainHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_main);

        initViews();
        // Registered before initFragments so attaching and restored pages are both seen.
        getSupportFragmentManager().addFragmentOnAttachListener(fragmentAttachListener);
        // Push callback: for the listed message codes it sets the card selection type and shows
        // the update button unless both the habit feature and push are enabled.
        pushCallBack = new PushOnUIChangeCallbacks() {
            @Override
            public void onPushOnUIChange(PushData pushData)
            {
                String pushMessageStr = NEJni.callProcess("");
                final String TAG = NEJni.callProcess("");
                ZemLog.debug(TAG, pushMessageStr);
                String pushType = pushData.mMessageCode;
                if ((NEJni.callProcess("").equals(pushType)) ||
                        (NEJni.callProcess("").equals(pushType)) ||
                        (NEJni.callProcess("").equals(pushType)) ||
                        (NEJni.callProcess("").equals(pushType)) ||
                        (NEJni.callProcess("").equals(pushType)) ||
                        (NEJni.callProcess("").equals(pushType)) ||
                        (NEJni.callProcess("").equals(pushType)) ||
                        (NEJni.callProcess("").equals(pushType))) {
                    CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));

                    if (AppSettings.isHabitEnabled(activeHabit) && PushPreferences.isPushEnabled(mContext)) {
                        if (AppSettings.isHabitEnabled(activeHabit)) {
                            ZemLog.debug(TAG, "");
                        }
                    } else {
                        ZemLog.debug(TAG, "showUpdateBtn");
                        showUpdateBtn(getUpdateLayout(HabitMainActivity.this));
                    }
                }
            }

            @Override
            public void onUpdateButton() {
                ZemLog.debug(NEJni.callProcess(""), NEJni.callProcess(""));
                // The update button hides itself and reloads the page currently shown.
                hideUpdatebtn();
                if (getPagerAdapter(HabitMainActivity.this)!=null && getViewPager(HabitMainActivity.this)!=null) {
                    getPagerAdapter(HabitMainActivity.this).markPageVisible(getViewPager(HabitMainActivity.this).getCurrentItem());

                }
            }
        };

        setPushOnUIChangeCallbacks(pushCallBack);
        // initFragments builds the pages before handleIntent runs, so targets from the launch
        // intent reach them through handlePushData's forwarding.
        initFragments(savedInstanceState);
        initTitleBar();
        setupReportCard();
        initBottomMenu();
        initExtras(savedInstanceState);
        handleIntent(getIntent());
        showTutorial();
    }

    /**
     * Removes the attach listener and page callback added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeFragmentOnAttachListener(fragmentAttachListener);

        if (pageChangeListener != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }

    /**
     * Re-reads the new intent, shows its tab, reloads that page and repeats the membership check
     * in loadContent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZemLog.debug(NEJni.callProcess(""), NEJni.callProcess(""));
        handleIntent(intent);

        // Called again because handleIntent selects a tab only when the intent is non-null.
        selectTab(currentTabIndex, false);

        if(pagerAdapter != null) {
            pagerAdapter.markPageVisible(currentTabIndex);
        }

        loadContent();
    }

    @Override
    public void onReceiveEvent(Object... args) {
        String msg = NEJni.callProcess("");
        final String TAG = NEJni.callProcess("");
        ZemLog.debug(TAG, msg);

        // Only the first argument is inspected; a push payload's codes are logged.
        Object target = args[0];
        if(target instanceof PushData) {
            String data = ((PushData) target).mMessageCode;
            String codeInfo = ((PushData) target).mMessageRendingCode;
            ZemLog.debug(TAG, NEJni.callProcess("") + data);
            ZemLog.debug(TAG, NEJni.callProcess("") + codeInfo);
        } else if(target instanceof String) {
            EventNames.updateChildListEvent.equals(target);
        }
    }

    /**
     * Routes notification events to handleEvent.
     */
    @Override
    public void onResult(NotificationEvent event) {
        handleEvent(event);
    }
}
