/*
 * Shows the sub tabs of one message box main tab as a ViewPager2 paired with a TabLayout, and
 * keeps the per-user badge code sets in AppSettings in step with them. newInstance puts the main
 * type and parent flag in the arguments. onCreate reads them and may take a starting sub tab from
 * the activity intent, onViewCreated builds the pager and registers on the EventBus, and
 * onDestroyView unregisters. Selecting a tab clears that tab's badge code and sends a resume event
 * carrying the current page fragment to the attached ResultCallback. For main type 1 with the
 * parent flag the first two tabs swap, so the code-to-index mapping swaps too.
 */
package app.dialog3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import analytics.Analytics;

import app.binding.SubTabBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import event.bus.EventBus;
import event.bus.EventNames;
import event.bus.EventReceiver;

import notification.NotificationEvent;

import notification.tab.TabPagerAdapter;

import app.res.StringRes;

import util2.ZemCrashlyticsLog;
import util2.AppSettings;

import ui.callback.ResultCallback;

import java.util.Set;

    /**
     * Receives EventBus events, and as a ResultCallback it relays results on to the activity-level
     * listener.
     */
    public class NotificationTabFragment extends BaseBindingFragment<SubTabBinding> implements EventReceiver, ResultCallback {

    private final String tag = getClass().getSimpleName();
    /**
     * 0 selects the habit badge set and 1 the gift badge set. Any other value shows and clears no
     * badges.
     */
    private int mainType;
    private boolean isParent;
    /**
     * The attached context when it implements ResultCallback, otherwise null. While it is null,
     * tab selections and onResult forward nothing.
     */
    private ResultCallback messageListener;

    private int currentTab;
    /**
     * Starting page, taken from the intent only when its main tab extra equals mainType, otherwise
     * 0.
     */
    private int subTabPosition;

    /**
     * Default order. Badge codes map to indices S004→0, S001→1, S002→2, S003→3.
     */
    private final int[] tabTitles = new int[]{
            StringRes.notification_sub_tab_complete,
            StringRes.notification_sub_tab_register,
            StringRes.notification_sub_tab_modify,
            StringRes.notification_sub_tab_delete
    };

    /**
     * Used only when mainType is 1 and isParent is true. The first two titles are swapped, so S001
     * maps to 0 and S004 to 1.
     */
    private final int[] tabTitlesAlt = new int[]{
            StringRes.notification_sub_tab_register,
            StringRes.notification_sub_tab_complete,
            StringRes.notification_sub_tab_modify,
            StringRes.notification_sub_tab_delete
    };

    /**
     * Null until setupViewPager runs and replaced by rebuildAdapter. Readers return null or skip
     * work while it is null.
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * The framework recreates fragments through this no-arg constructor, so settings must come
     * through newInstance's arguments.
     */
    public NotificationTabFragment() {}

    private void setupViewPager() {

        int[] tabTitle = tabTitles;

        if (mainType == 1 && isParent) {
             tabTitle = tabTitlesAlt;
        }
        // Must be built before the mediator below, because the mediator creates one tab per
        // adapter item.
        pagerAdapter = new TabPagerAdapter(this, tabTitle, mainType, isParent);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setUserInputEnabled(false); // 스와이프로 탭 이동 안 함
        binding.viewPager.setOffscreenPageLimit(1); // 한 번에 그리는 탭 카운트

        // With swiping disabled, this listener is the only way the visible page changes.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ZemCrashlyticsLog.logInfo(tag, "onTabSelected = " + tab.getPosition());
                if (currentTab != tab.getPosition()) {
                    currentTab = tab.getPosition();
                }
                // Jumps straight to the page, without a smooth scroll through the pages in
                // between.
                binding.viewPager.setCurrentItem(tab.getPosition(), false);

                if (messageListener != null) {
                    ZemCrashlyticsLog.logInfo(tag, "MESSAGE_ON_RESUME");
                    // The event carries whatever the adapter holds for the current page, which can
                    // be null.
                    messageListener.onResult(new NotificationEvent("MESSAGE_ON_RESUME", getCurrentTabData()));
                }

                // Opening a tab counts as seeing it, so its badge code is removed from storage.
                onTabCleared(tab.getPosition());
            }
        });
        // TabTextBinder labels each tab with tabTitle[position], so the title array must be at
        // least as long as the adapter's item count.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabTextBinder(tabTitle)).attach();
        // Set after the mediator is attached so the mediator moves the tab selection to match the
        // starting page.
        binding.viewPager.setCurrentItem(subTabPosition, false);

        // Runs last so the badge indices refer to tabs that already exist.
        updateTabVisibility();
    }

    // 서브 탭별 뱃지 갱신
    private void updateTabVisibility() {
        // Reads the stored code set for the current user and shows a badge on the tab mapped to
        // each code present.
        String userID = HabitUtils.getUserId(getContext());

        if (mainType == 0) {
            Set<String> subTabList = AppSettings.getMessageBoxHabitBadgeTypes(getContext(), userID);
            // Hides all four first, so codes removed since the last call stop showing.
            binding.tabLayout.setBadgeVisible(0, false);
            binding.tabLayout.setBadgeVisible(1, false);
            binding.tabLayout.setBadgeVisible(2, false);
            binding.tabLayout.setBadgeVisible(3, false);

            // Example: with the set {S001, S003}, badges show on tabs 1 and 3.
            if (subTabList.contains("S004")) {
                binding.tabLayout.setBadgeVisible(0, true);
            }
            if (subTabList.contains("S001")) {
                binding.tabLayout.setBadgeVisible(1, true);
            }
            if (subTabList.contains("S002")) {
                binding.tabLayout.setBadgeVisible(2, true);
            }
            if (subTabList.contains("S003")) {
                binding.tabLayout.setBadgeVisible(3, true);
            }

        } else if (mainType == 1) {
            // isParent 이면 0, 1 번 탭 순서가 바뀜

            Set<String> subTabList = AppSettings.getMessageBoxGiftBadgeTypes(getContext(), userID);

            // Resets all four before applying the possibly swapped mapping below.
            binding.tabLayout.setBadgeVisible(1, false);
            binding.tabLayout.setBadgeVisible(0, false);
            binding.tabLayout.setBadgeVisible(2, false);
            binding.tabLayout.setBadgeVisible(3, false);

            // Example: with isParent, S004 shows on index 1, because the alternate order puts the
            // complete tab second.
            if (subTabList.contains("S004")) {
                if (isParent) {
                    binding.tabLayout.setBadgeVisible(1, true);
                } else {
                    binding.tabLayout.setBadgeVisible(0, true);
                }
            }
            if (subTabList.contains("S001")) {
                if (isParent) {
                    binding.tabLayout.setBadgeVisible(0, true);
                } else {
                    binding.tabLayout.setBadgeVisible(1, true);
                }
            }
            if (subTabList.contains("S002")) {
                binding.tabLayout.setBadgeVisible(2, true);
            }
            if (subTabList.contains("S003")) {
                binding.tabLayout.setBadgeVisible(3, true);
            }
        }
    }

    // 현재 선택된 서브 탭의 프래그먼트
    public HabitNotificationFragment getCurrentTabData() {
        // Returns null once the view is destroyed. Otherwise it returns whatever the adapter has
        // for the pager's current position.
        if (binding == null) {
            ZemCrashlyticsLog.logInfo(tag, "[ERROR]");
            return null;
        }
        int position = binding.viewPager.getCurrentItem();
        ZemCrashlyticsLog.logInfo(tag, "position = " + position);
        return pagerAdapter != null ? pagerAdapter.getFragment(position) : null;
    }

    /**
     * Replaces the adapter with a fresh one built from the same settings, keeps the visible page
     * and clears its badge. Runs when a matching changeChildFromNotificationEvent arrives.
     */
    private void rebuildAdapter() {
        // Read before setAdapter so the same page can be selected again on the new adapter.
        int currentItem = binding.viewPager.getCurrentItem();
        pagerAdapter = new TabPagerAdapter(this, (mainType == 1 && isParent) ? tabTitlesAlt : tabTitles, mainType, isParent);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(currentItem, false);
        // Clears the restored page's badge directly instead of leaving it to onTabSelected.
        onTabCleared(currentItem);
    }

    // 서브 탭 뱃지 초기화
    private void onTabCleared(int index) {
        // Removes the code mapped to index from the stored set and writes the set back. When no
        // codes remain, it calls host.onTabChanged with the main index and false.
        String userID = HabitUtils.getUserId(getContext());

        if (mainType == 0) {
            Set<String> subTabList = AppSettings.getMessageBoxHabitBadgeTypes(getContext(), userID);
            // Indices outside 0..3 remove nothing, but the set is still saved and the badge at
            // index is still hidden.
            if (index == 0) {
                subTabList.remove("S004");
            } else if (index == 1) {
                subTabList.remove("S001");
            } else if (index == 2) {
                subTabList.remove("S002");
            } else if (index == 3) {
                subTabList.remove("S003");
            }
            AppSettings.setMessageBoxHabitBadgeTypes(getContext(), userID, subTabList);
            if (subTabList.size() == 0) {
                host.onTabChanged(0, false);
            }
        } else if (mainType == 1) {
            Set<String> subTabList = AppSettings.getMessageBoxGiftBadgeTypes(getContext(), userID);
            // Example: with isParent, index 0 removes S001, because the alternate order puts the
            // register tab first.
            if (index == 0) {
                if (isParent) {
                    subTabList.remove("S001");
                } else {
                    subTabList.remove("S004");
                }
            } else if (index == 1) {
                if (isParent) {
                    subTabList.remove("S004");
                } else {
                    subTabList.remove("S001");
                }
            } else if (index == 2) {
                subTabList.remove("S002");
            } else if (index == 3) {
                subTabList.remove("S003");
            }
            AppSettings.setMessageBoxGiftBadgeTypes(getContext(), userID, subTabList);
            if (subTabList.size() == 0) {
                host.onTabChanged(1, false);
            }
        }
        // Runs for every mainType, including values that touch no stored set.
        binding.tabLayout.setBadgeVisible(index, false);
    }

    /**
     * The arguments survive fragment recreation, and onCreate reads mainType and isParent back
     * from them.
     */
    public static NotificationTabFragment newInstance(int mainType, boolean isParent) {
        NotificationTabFragment f = new NotificationTabFragment();
        Bundle b = new Bundle();
        b.putInt("KEY_MAIN_TYPE", mainType);
        b.putBoolean("KEY_MAIN_PARENT", isParent);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mainType = getArguments().getInt("KEY_MAIN_TYPE");
            isParent = getArguments().getBoolean("KEY_MAIN_PARENT");

            // commonActivity is set in BaseBindingFragment.onAttach only when the activity is a
            // CommonBaseActivity. Example: with MAIN_TAB_POSITION 1 and SUB_TAB_POSITION 2, the
            // fragment with mainType 1 opens on sub tab 2.
            if (commonActivity.getIntent().getIntExtra("MAIN_TAB_POSITION", 0) == mainType) {
                subTabPosition = commonActivity.getIntent().getIntExtra("SUB_TAB_POSITION", 0);
                // Removed once used, so a later onCreate starts at sub tab 0 again instead of
                // reusing it.
                commonActivity.getIntent().removeExtra("SUB_TAB_POSITION");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no event reaches this fragment after
        // binding is cleared.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() { // 본 프래그먼트로 돌아왔을 때
        super.onResume();
        // Records a page view on every resume, not just the first.
        trackPageView();
    }

    @Override
    protected SubTabBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return SubTabBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs binding, which onCreateView has already set.
        setupViewPager();

        // Registered after the pager is built, so badge events always find the tabs in place.
        EventBus.getInstance().register(this);
    }

    // 메인탭에 따라 페이지뷰 통계처리
    private void trackPageView() {
        // Main types 0 and 1 get their own page names. Only -1 skips tracking, and any other type
        // tracks an empty name.
        String pageName = "";
        switch (mainType) {
            case 0: pageName = "P_AR_HB"; break;
            case 1: pageName = "P_AR_PS"; break;
        }
        if (mainType != -1) {
            Analytics.trackPage(pageName);
        }
    }

    // EventBus
    @Override
    public void cancelEvent() { }
    @Override
    public void onReceiveEvent(Object... args) {
        // args[0] is the event name. For the child-change event, args[1] must be an Integer main
        // type, because the cast unboxes it.
        if (args[0] instanceof String) {
            if (EventNames.updateTitleNewBadgeEvent.equals(args[0])) {
                updateTabVisibility();
            } else if (EventNames.changeChildFromNotificationEvent.equals(args[0])) {
                if (mainType == (int) args[1]) {
                    // Only the fragment whose mainType matches rebuilds. It then posts the badge
                    // event so every registered receiver, this one included, refreshes its badges.
                    rebuildAdapter();
                    EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
                }
            }
        }
    }

    // 각 서브 탭 프래그먼트의 데이터 다시 요청
    public void requestRemoteData() {
        ZemCrashlyticsLog.logInfo(tag, "requestRemoteDate");
        if (pagerAdapter != null) {
            // Visits every adapter position, skips those with no fragment, and calls
            // loadNotifications on each with an empty string.
            for (int i=0; i< pagerAdapter.getItemCount(); i++) {
                if (pagerAdapter.getFragment(i) != null) {
                    pagerAdapter.getFragment(i).loadNotifications("");
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Runs after the base onAttach has stored host and commonActivity.
        if (context instanceof ResultCallback) {
            ZemCrashlyticsLog.logInfo(tag, "OnMessageListener");
            messageListener = (ResultCallback)context;
        }
    }

    @Override
    public void onResult(NotificationEvent event) {
       ZemCrashlyticsLog.logInfo(tag, "onMessage");
        // Without a listener the event is dropped entirely. MESSAGE_REMOTE_DATA first reloads
        // every page and is then passed on.
        if (messageListener != null) {
            if ("MESSAGE_REMOTE_DATA".equals(event.getType())) {
                ZemCrashlyticsLog.logInfo(tag, "MESSAGE_REMOTE_DATA");
                requestRemoteData();
            }
            messageListener.onResult(event);
        }
    }

    /**
     * Entry point used by TabTextBinder. position must be a valid index into titles.
     */
    public static void configureTab(int[] titles, TabLayout.Tab tab, int position) {
        setTabPosition(titles, tab, position);
    }

    private static void setTabPosition(int[] titles, TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }
}
