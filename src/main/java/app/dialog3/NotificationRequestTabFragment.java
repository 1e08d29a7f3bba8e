/*
 * Shows a two-tab pager, with requests at position 0 and notifications at position 1, and keeps a
 * badge on each tab in step with a set of badge type strings stored in AppSettings. onViewCreated
 * reads the starting tab from the activity intent. setupTabs then builds the pager, lets
 * TabLayoutMediator create each tab's custom view through TabConfigListener, and posts
 * SelectInitialTabRunnable to select the starting tab. Selecting a tab removes its type from the
 * stored set, and when the set is empty the host is told to clear its indicator.
 */
package app.dialog3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import analytics.Analytics;
import app.binding.NotificationReqTabBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.lib_commonmodule.CommonApplication;
import event.bus.EventBus;
import event.bus.EventNames;
import event.bus.EventReceiver;
import notification.tab.TabPagerAdapter;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;

import java.util.Set;

public class NotificationRequestTabFragment extends BaseBindingFragment<NotificationReqTabBinding> implements EventReceiver {

    /**
     * One title per tab, indexed by tab position; the badge code assumes position 0 is type REQ
     * and position 1 is type NOTI.
     */
    private final int[] tabTitles = {
            app.res.StringRes.notification_sub_tab_req,
            app.res.StringRes.notification_sub_tab_noti,
    };
    /**
     * The last selected position, seeded from the intent and used by the deferred initial
     * selection and by the tab-select callback.
     */
    private int currentTab = 0;
    private TabPagerAdapter adapter;

    @Override
    protected NotificationReqTabBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return NotificationReqTabBinding.inflate(inflater, container, false);
    }

    private View createTabView(int title) {
        View v = getLayoutInflater().inflate(app.res.LayoutRes.layout_com_notification_request_tab, binding.getRoot(), false);
        TextView textView = v.findViewById(app.res.ViewIds.tv_tab_text);
        textView.setText(title);
        return v;
    }

    private void setupTabs() {
        adapter = new TabPagerAdapter(this, tabTitles, 4000);
        binding.viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.setUserInputEnabled(false);

        // Posted rather than run now, because the tabs do not exist until the mediator below is
        // attached; when the post runs, attach has created them and getTabAt(currentTab) finds a
        // tab.
        binding.tabLayout.post(new SelectInitialTabRunnable(this));

        TabLayout tabLayout = binding.tabLayout;
        ViewPager2 viewPager = binding.viewPager;
        TabConfigListener tabConfigListener = new TabConfigListener(this);

        // attach creates one tab per adapter page and calls TabConfigListener for each, which
        // installs the custom view that refreshBadges and clearBadge look up.
        new TabLayoutMediator(tabLayout, viewPager, tabConfigListener).attach();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ZemCrashlyticsLog.logInfo("TAG", "onTabSelected = " + tab.getPosition());
                currentTab = tab.getPosition();
                // 선택한 탭의 뱃지를 해제한다.
                clearBadge(tab.getPosition());
            }
        });

        // Badge 세팅
        refreshBadges();
    }

    /**
     * Hides both badges first and then shows only the types in the stored set, so a type removed
     * elsewhere also disappears here; for example, a set of {NOTI} leaves tab 1 badged and tab 0
     * plain.
     */
    private void refreshBadges() {
        Set<String> badge = AppSettings.getMessageBoxReqBadgeTypes(getContext());
        binding.tabLayout.getTabAt(1).getCustomView().findViewById(app.res.ViewIds.tab_Badge).setVisibility(View.GONE);
        binding.tabLayout.getTabAt(0).getCustomView().findViewById(app.res.ViewIds.tab_Badge).setVisibility(View.GONE);

        if (badge.contains("NOTI")) {
            // 알림
            binding.tabLayout.getTabAt(1).getCustomView().findViewById(app.res.ViewIds.tab_Badge).setVisibility(View.VISIBLE);
        }
        if (badge.contains("REQ")) {
            // 요청
            binding.tabLayout.getTabAt(0).getCustomView().findViewById(app.res.ViewIds.tab_Badge).setVisibility(View.VISIBLE);
        }
    }

    void selectCurrentTab() {
        // 현재 탭을 세팅한다.
        binding.viewPager.setCurrentItem(currentTab);
        // select() fires onTabSelected only for a tab not already selected, and a selected tab
        // gets onTabReselected instead, so the explicit clearBadge covers that case too.
        binding.tabLayout.getTabAt(currentTab).select();
        clearBadge(currentTab);
    }

    void applyTabView(TabLayout.Tab tab, int position) {
        View tabView = createTabView(tabTitles[position]);
        tab.setCustomView(tabView);
    }

    public static Fragment newInstance() {
        Fragment fragment = new NotificationRequestTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds every page with a new adapter. The position is read before the swap and set again
     * after it, so the user stays on the same page.
     */
    private void resetAdapter() {
        int position = binding.viewPager.getCurrentItem();
        clearBadge(position);

        adapter = new TabPagerAdapter(this, tabTitles, 4000);
        binding.viewPager.setAdapter(adapter);

        binding.viewPager.setCurrentItem(position);
    }

    private void clearBadge(int position) {
        // 선택한 탭의 뱃지를 해제한다.
        Set<String> messageBoxBadgeTypes = AppSettings.getMessageBoxReqBadgeTypes(getContext());
        // Position 0 maps to REQ and position 1 to NOTI; any other position removes nothing, but
        // the set is still written back.
        if (position == 0) {
            messageBoxBadgeTypes.remove("REQ"); // 요청
        } else if (position == 1) {
            messageBoxBadgeTypes.remove("NOTI"); // 알림
        }
        AppSettings.setMessageBoxReqBadgeTypes(getContext(), messageBoxBadgeTypes);

        // Once no type is left, the host gets false for index 3 in the parent app and for index 2
        // otherwise.
        if (messageBoxBadgeTypes.size() == 0) {
            if (CommonApplication.isParentApp()) {
                host.onTabChanged(3, false);
            } else {
                host.onTabChanged(2, false);
            }
        }
        binding.tabLayout.getTabAt(position).getCustomView().findViewById(app.res.ViewIds.tab_Badge).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events arrive for the fragment's whole
        // lifetime, not just while its view exists.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logPageView("P_AR_AR");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentTab = commonActivity.getIntent().getIntExtra("SUB_TAB_POSITION", 0);
        // The extra is removed once read, so a later view creation from the same intent starts at
        // tab 0 instead of jumping back.
        commonActivity.getIntent().removeExtra("SUB_TAB_POSITION");
        setupTabs();
    }

    @Override
    public void onReceiveEvent(Object... data) {
        // data[0] is the event name. data[1] is read and cast to Integer only after the name
        // matches the child-change event, and the rebuild runs only when it equals 3.
        if (data[0] instanceof String) {
            if (EventNames.updateTitleNewBadgeEvent.equals(data[0])) {
                refreshBadges();

            } else if (EventNames.changeChildFromNotificationEvent.equals(data[0]) &&
                    3 == (Integer) data[1]) {
                resetAdapter();
                // Posting the badge event after the rebuild makes receivers of that event, which
                // here run refreshBadges, redraw from the stored set.
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        }
    }

    @Override
    public void cancelEvent() {

    }
}
