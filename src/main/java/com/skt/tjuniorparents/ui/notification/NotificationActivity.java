/*
 * Message box for one child, with four tabs (habit, gift, event, request) in a ViewPager2 that is
 * switched only through a linked TabLayout. The child id comes from the launch intent or the
 * current child, and it can change through the title bar's child picker. Tab badges are rebuilt
 * from AppSettings whenever a badge-update event arrives on the EventBus. The activity is
 * registered between onCreate and onDestroy. Public static helpers forward to private methods so
 * code outside the class can reach them. The first time notification permission is missing, a
 * dialog offers the system settings page.
 */
package com.skt.tjuniorparents.ui.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.app.jni.NEJni;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.network.push.LandingPage;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import app.dialog.TextDialog;
import app.dialog3.HabitNotificationFragment;
import app.notification2.EventListFragment;
import app.notification2.NotificationDialogClickListener;
import app.notification2.NotificationRefreshTask;
import app.notification2.NotificationResultListener;
import app.notification2.NotificationTabListener;
import app.notification2.NotificationTitleBarListener;
import app.scroll.ScrollHost;
import app.ui.binding.ActivityNotificationBinding;

import event.bus.EventBus;
import event.bus.EventNames;

import java.util.Objects;
import java.util.Set;

import notification.NotificationEvent;
import notification.tab.NotificationPagerAdapter;

import parents.ParentsPreferences;

import util2.ZemCrashlyticsLog;
import util2.AppSettings;
import util2.PermissionManager;

import ui.callback.ResultCallback;

public class NotificationActivity extends ParentsBaseActivity implements ScrollHost, ResultCallback {

	private final String logTag = getClass().getSimpleName();

	private ActivityNotificationBinding binding;

	/**
	 * Keys the habit and gift badge lookups; onUserChanged replaces it when another child is
	 * picked.
	 */
	private String selectedUserId;

	/**
	 * Array order fixes tab positions: 0 habit, 1 gift, 2 event, 3 request. refreshTabBadges
	 * addresses positions 0, 1 and 3 directly, so reordering here breaks the badges.
	 */
	private final int[] tabTitleIds = {
			R.string.notification_tab_habit,
			R.string.notification_tab_gift,
			R.string.notification_tab_event,
			R.string.notification_tab_request,
	};

	/**
	 * Read from the launch intent with 0 as default; selectTabAt selects it only if a tab exists
	 * there.
	 */
	private int initialTab = 0;
	private NotificationPagerAdapter pagerAdapter;
	private static void doNothing() { }

	public static void selectCurrentTab(NotificationActivity activity) {
		activity.selectTabAt();
	}

	public static void applyUserChange(NotificationActivity activity, ChildProfile childProfile) {
		activity.onUserChanged(childProfile);
	}

	public static void onPermissionDialogClick(NotificationActivity activity,
	                                           TextDialog dialog,
	                                           DialogInterface dialogInterface,
	                                           int which) {
		activity.handlePermissionDialogClick(dialog, dialogInterface, which);
	}

	public static void runNoOpHandler() {
		doNothing();
	}

	public static void setTabTitleOf(NotificationActivity activity,
	                                 TabLayout.Tab tab,
	                                 int index) {
		activity.setTabTitle(tab, index);
	}

	/**
	 * Package-level access for the anonymous tab listener below.
	 */
	static ActivityNotificationBinding getBinding(NotificationActivity activity) {
		return activity.binding;
	}

	// Maps a push key to two filter values; both stay 0 for an unknown key.
	public static int[] parseNotificationFilter(String location) {
		int[] values = {0, 0};
		// The hash only narrows the case; each case confirms with equals, so a colliding but
		// different string keeps index -1 and returns {0, 0}. location must be non-null, since
		// hashCode is called on it.
		int hashCode = location.hashCode();
		// Fetched once because it is compared both in the first switch and in the value mapping
		// below.
		String sharedKey = NEJni.callProcess("");
		int index = -1;

		switch (hashCode) {
			case 768184353:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 0;
				break;
			case 768184354:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 1;
				break;
			case 768184355:
				if (!location.equals(sharedKey)) {
					break;
				}
				index = 2;
				break;
			case 1394370178:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 3;
				break;
			case 1394370179:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 4;
				break;
			case 1394370180:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 5;
				break;
			case 1394399967:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 6;
				break;
			case 1394399968:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 7;
				break;
			case 1394399969:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 8;
				break;
			case 1394459549:
				if (!location.equals(NEJni.callProcess(""))) {
					break;
				}
				index = 9;
				break;
			default:
				break;
		}

		// Turns the matched index into the pair. For example, index 1 gives {2, 0} and index 7
		// gives {1, 2}. Each value stays within 0 to 3.
		switch (index) {
			case 0:
				values[0] = 1;
				break;
			case 1:
				values[0] = 2;
				break;
			case 2:
			// Indexes 2 and 9 share the first value. The second is 0 only for the shared key:
			// index 2 gives {3, 0} and index 9 gives {3, 1}.
			case 9:
				values[0] = 3;
				values[1] = !location.equals(sharedKey) ? 1 : 0;
				break;
			// Indexes 3 to 5 leave the first value at 0, while 6 to 8 also set it to 1.
			case 3:
				values[1] = 1;
				break;
			case 4:
				values[1] = 2;
				break;
			case 5:
				values[1] = 3;
				break;
			case 6:
				values[0] = 1;
				values[1] = 1;
				break;
			case 7:
				values[0] = 1;
				values[1] = 2;
				break;
			case 8:
				values[0] = 1;
				values[1] = 3;
				break;
			default:
				break;
		}

		return values;
	}

	private void setupViewPager() {
		pagerAdapter = new NotificationPagerAdapter(this, tabTitleIds, true);
		pagerAdapter.setEventFragment(EventListFragment.newInstance());
		binding.tabPager.setAdapter(pagerAdapter);
		// Swiping is off, so pages change only through the tab listener below, which jumps without
		// a scroll animation.
		binding.tabPager.setUserInputEnabled(false);
		// Keeps one neighbouring page on each side alive when it is off screen.
		binding.tabPager.setOffscreenPageLimit(1);
		binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(@NonNull TabLayout.Tab tab) { }
			@Override
			public void onTabReselected(@NonNull TabLayout.Tab tab) { }
			@Override
			public void onTabSelected(@NonNull TabLayout.Tab tab) {
                getBinding(NotificationActivity.this).tabPager.setCurrentItem(tab.getPosition(), false);
			}
		});
		// The mediator builds one tab per adapter page and hands each one to
		// NotificationTabListener for setup.
		new TabLayoutMediator(binding.tabLayout, binding.tabPager,
				new NotificationTabListener(this)).attach();
		// Posted, so the refresh task runs after the current UI-thread work, once the mediator has
		// created the tabs.
		binding.tabLayout.post(new NotificationRefreshTask(this));
	}

	private void refreshTabBadges() {
		// habit new badge true or false
		Set<String> dot_types = AppSettings.getMessageBoxHabitBadgeTypes(mContext, selectedUserId);
		Set<String> gift_dot_types = AppSettings.getMessageBoxGiftBadgeTypes(mContext, selectedUserId);
		Set<String> req_dot_types = AppSettings.getMessageBoxReqBadgeTypes(mContext);
		// Badges 0, 1 and 3 are cleared first, then each is shown only if its type set is
		// non-empty. The event tab (2) is never touched here, and the request set is not per
		// child.
		binding.tabLayout.setBadgeVisible(0, false);
		binding.tabLayout.setBadgeVisible(1, false);
		binding.tabLayout.setBadgeVisible(3, false);
		if(dot_types.size()!=0) {
			binding.tabLayout.setBadgeVisible(0, true);
		}
		if(gift_dot_types.size()!=0) {
			binding.tabLayout.setBadgeVisible(1, true);
		}
		if(req_dot_types.size()!=0) {
			binding.tabLayout.setBadgeVisible(3, true);
		}
	}

	@Override
	public void onTabChanged(int index, boolean shown) {
		// The posted event comes back through onReceiveEvent and reruns refreshTabBadges, which
		// recomputes tabs 0, 1 and 3 from AppSettings.
		binding.tabLayout.setBadgeVisible(index, shown);
		EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityNotificationBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Intent intent = getIntent();
		String childIdKey = NEJni.callProcess("");
		// A non-null extra wins; otherwise the app's current child is used.
		if(intent.getStringExtra(childIdKey) != null) {
			selectedUserId = getIntent().getStringExtra(childIdKey);
		} else {
			selectedUserId = getCurrentChildId();
		}

		initialTab = getIntent().getIntExtra(NEJni.callProcess(""), 0);

		setupViewPager();

		initTitleBar();

		// Paired with unregister in onDestroy, so events stop once the screen is gone.
		EventBus.getInstance().register(this);

		// The shown flag is set as soon as the prompt is requested, whatever the user chooses, so
		// the prompt appears at most once.
		if(!PermissionManager.hasNotificationPermission(mContext)
				&& !ParentsPreferences.isParentsPermissionActivityShown(mContext)) {
			requestNotificationPermission();
			ParentsPreferences.setParentsPermissionActivityShown(mContext);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onReceiveEvent(Object... params) {
		// Expects at least one parameter, with the event name first; any other event is ignored.
		Object firstParam = params[0];
		if(firstParam instanceof String && EventNames.updateTitleNewBadgeEvent.equals(firstParam)) {
			refreshTabBadges();
		}
	}

	@Override
	public void onPushReceived(PushData pushData) {
		Intent contentIntent = new Intent();
		contentIntent.setClass(mContext, LandingPage.getLandingPage(NEJni.callProcess("")));
		contentIntent.putExtra(NEJni.callProcess(""), pushData);
		// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the landing screen in the task
		// and clears screens above it; this screen then finishes.
		contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(contentIntent);
		finish();
	}

	@Override
	public String getSelectedUserId() {
		return selectedUserId;
	}

	@Override
	public void setGnbScrollListener(View scrollableView) {
		binding.gnb.setScrollableView(scrollableView);
	}

	private void setTabTitle(TabLayout.Tab tab, int index) {
		// index must be 0 to 3, or the array access throws.
		tab.setText(getString(tabTitleIds[index]));
	}

	private void selectTabAt() {
		// getTabAt returns null for an out-of-range position, so a bad initialTab extra does
		// nothing, and requireNonNull cannot throw here.
		if(binding.tabLayout.getTabAt(initialTab) != null) {
            Objects.requireNonNull(binding.tabLayout.getTabAt(initialTab)).select();
		}
	}

	private void onUserChanged(ChildProfile selectedChild) {
		// Picking the same child again does nothing. Otherwise badges are rebuilt for the new id,
		// and the current page index goes out with the change event.
		if (!selectedUserId.equals(selectedChild.mId)) {
			selectedUserId = selectedChild.mId;
			refreshTabBadges();
			EventBus.getInstance().post(EventNames.changeChildFromNotificationEvent,
					binding.tabPager.getCurrentItem());
		}
	}

	@Override
	public void onResult(final NotificationEvent notiEvent) {
		ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""));
		String action = notiEvent.getAction();

		// The first action hands the event source to the gnb as its scroll view, either directly
		// (NestedScrollView) or through the habit fragment's scroll view. The second action
		// reloads the talk badge.
		if(NEJni.callProcess("").equals(action)) {
			if(notiEvent.getSource() instanceof NestedScrollView) {
				applyScrollableView((View) notiEvent.getSource());
			} else if(notiEvent.getSource() instanceof HabitNotificationFragment) {
				applyScrollableFragment((HabitNotificationFragment) notiEvent.getSource());
			}
		} else if(NEJni.callProcess("").equals(notiEvent.getAction())) {
			binding.titleBar.loadTalkBadge(this);
		}
	}

	private void applyScrollableView(View rv) {
		ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""));
		if(rv != null) {
			// Any earlier scroll listener is cleared before the view is handed to the gnb.
			rv.setOnScrollChangeListener(null);
			binding.gnb.setScrollableView(rv);
			ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""));
		}
	}

	private void applyScrollableFragment(HabitNotificationFragment fragment) {
		ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""));
		if(fragment != null) {
			ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess("") + fragment.getScrollView());
			View rv = fragment.getScrollView();
			// The fragment's scroll view may be null, in which case the gnb keeps its previous
			// view.
			if (rv != null) {
				rv.setOnScrollChangeListener(null);
				binding.gnb.setScrollableView(rv);
				ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""));
			}
		}
	}

	private void initTitleBar() {
		binding.titleBar.setItems(540);
		binding.titleBar.setChildSelectListener(new NotificationResultListener(this));
		binding.titleBar.setMsgBtnListener(new NotificationTitleBarListener());
		binding.titleBar.setAlarmBackground();
	}

	protected void requestNotificationPermission() {
		final TextDialog dialog = new TextDialog(this, R.string.parents_request_exact_alarm_permission_title,
				R.string.parents_request_post_notification_permission_message,
				new int[] {R.string.popup_alert_ok});
		// The listener gets this activity and the dialog, the same pair that
		// handlePermissionDialogClick takes.
		dialog.setOnButtonClickListener(new NotificationDialogClickListener(this, dialog));
		dialog.show();
	}

	private void handlePermissionDialogClick(TextDialog dialog, DialogInterface dialogInterface, int which) {
		// The dialog is dismissed for every button.
		dialog.dismiss();

		// which is compared with the button's string resource id, so only the OK button opens the
		// app's notification settings.
		if(R.string.popup_alert_ok == which) {
			// 안드로이드 설정으로 이동
			Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
			startActivity(intent);
		}
	}

}
