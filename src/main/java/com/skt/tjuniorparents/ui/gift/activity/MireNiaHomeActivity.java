/*
 * Hosts a three-tab gift home screen on top of GiftHomeActivity. onCreate installs the title bar
 * and bottom menu and builds the pager adapter. It then picks a start tab from the launching
 * intent's push data, or from saved state, and posts GiftHomeRefreshTask to apply it after layout.
 * Title-bar listener objects are built with this activity, and the static call* methods let
 * outside classes open the talk or notification screens, restore the tab or switch child.
 * Switching child stores the new id in categoryId and passes the profile to each created tab
 * fragment. Selecting a page makes that tab's fragment request gifts, and matching pushes may show
 * an update button.
 */
package com.skt.tjuniorparents.ui.gift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.gift.GiftListResponse;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.PushPreferences;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.conversation.TalkMainActivity;
import com.skt.tjuniorparents.ui.notification.NotificationActivity;

import app.gift.detail.GiftHomeActivity;

import app.home.card.CardSelectionState;

import gift.GiftHomeBaseFragment;

import app.pager.SubTabPagerAdapter;

import app.mirenia.fragment.GiftFinishFragment;
import app.mirenia.fragment.GiftPushFragment;
import app.mirenia.fragment.GiftWaitFragment;

import app.mirenia.GiftHomeLeftClickListener;
import app.mirenia.GiftHomeRefreshTask;
import app.mirenia.GiftHomeResultListener;
import app.mirenia.GiftHomeRightClickListener;

import util2.AppSettings;

public class MireNiaHomeActivity extends GiftHomeActivity {
    // entry points used by the listener classes
    public static void callOpenNotificationScreen(MireNiaHomeActivity activity) {
        activity.openNotificationScreen();
    }

    public static void callDispatchGiftToTabs(MireNiaHomeActivity activity, ChildProfile childProfile) {
        activity.dispatchGiftToTabs(childProfile);
    }

    public static void callOpenTalkScreen(MireNiaHomeActivity activity) {
        activity.openTalkScreen();
    }

    public static void callRestoreTabPosition(MireNiaHomeActivity activity) {
        activity.restoreTabPosition();
    }

    /**
     * The three titles are in tab order, and that order gives the indexes 0, 1 and 2 used by
     * resolveStartTab, dispatchGiftToTabs and onPageSelected. The adapter is also kept in
     * pagerAdapter so resolveStartTab can hand it push data, which is why this must run before
     * resolveStartTab in onCreate.
     */
    private void setupViewPager() {
        String[] tabTitles = new String[]{
                getString(R.string.gift_home_tab_hope),
                getString(R.string.gift_hope_tab_challenge),
                getString(R.string.gift_home_tab_receive)
        };
        SubTabPagerAdapter adapter = new SubTabPagerAdapter(fragmentManager, categoryId, tabTitles);
        pagerAdapter = adapter;
        pager.setAdapter(adapter);
    }

    /**
     * Maps the landing code of the intent's PushData, read under a key from NEJni.callProcess, to
     * a tab index. Five of the eight matching branches also give the push data to the adapter.
     * Without that extra, pushData stays null and messageCode stays empty, and when no code
     * matches, tab 1 is the start tab.
     */
    private int resolveStartTab() {
        Intent intent = getIntent();
        PushData pushData = null;
        String messageCode = "";
        final String extraKey = NEJni.callProcess("");;
        if (intent.hasExtra(extraKey)) {
            pushData = (PushData) intent.getSerializableExtra(extraKey);
            messageCode = pushData.mMessageRendingCode;
        }

        if (messageCode.equals(NEJni.callProcess(""))) {
            pagerAdapter.setPushData(pushData);
            return 1;
        } else if (messageCode.equals(NEJni.callProcess(""))) {
            pagerAdapter.setPushData(pushData);
            return 2;
        } else if (messageCode.equals(NEJni.callProcess(""))) {
            return 1;
        } else if (messageCode.equals(NEJni.callProcess(""))) {
            return 0;
        } else if (messageCode.equals(NEJni.callProcess(""))) {
            return 2;
        } else if (messageCode.equals(NEJni.callProcess(""))) {
            pagerAdapter.setPushData(pushData);
            return 1;
        } else if (messageCode.equals(NEJni.callProcess(""))) {
            pagerAdapter.setPushData(pushData);
            return 1;
        } else if (messageCode.equals(NEJni.callProcess(""))) {
            pagerAdapter.setPushData(pushData);
            return 0;
        }
        return 1;
    }

    private void openTalkScreen() {
        startActivity(new Intent(this, TalkMainActivity.class));
    }

    private void openNotificationScreen() {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    /**
     * Returns early for a null profile, an empty id, or the child already shown, so selecting the
     * same child again does not reload the tabs. Otherwise it records the id in categoryId and
     * hands the profile to each tab fragment that exists, with a flag true only for the tab on
     * screen; with the pager on tab 2, only the third fragment gets true.
     */
    private void dispatchGiftToTabs(ChildProfile childProfile) {
        if (childProfile == null || TextUtils.isEmpty(childProfile.mId) || childProfile.mId.equals(categoryId)) {
            return;
        }

        categoryId = childProfile.mId;
        if (findTabFragment(0) != null) {
            GiftHomeBaseFragment fragment = (GiftHomeBaseFragment) findTabFragment(0);
            (fragment).applyParam(childProfile, pager.getCurrentItem() == 0);
        }
        if (findTabFragment(1) != null) {
            GiftHomeBaseFragment fragment = (GiftHomeBaseFragment) findTabFragment(1);
            (fragment).applyParam(childProfile, pager.getCurrentItem() == 1);
        }
        if (findTabFragment(2) != null) {
            GiftHomeBaseFragment fragment = (GiftHomeBaseFragment) findTabFragment(2);
            (fragment).applyParam(childProfile, pager.getCurrentItem() == 2);
        }
    }

    private void restoreTabPosition() {
        selectTab(defaultTab);
    }

    @Override
    public void bindGiftData(GiftListResponse result) {
        // Minus one for both is what reaches showTitle when topMessage is null or empty.
        int titleResId = -1;
        int tabIndex = -1;
        if (!TextUtils.isEmpty(result.topMessage)) {
            if (result.topMessage.equals(NEJni.callProcess("")))
            {
                titleResId = R.string.gift_home_sub_title_1;
                tabIndex = 0;
            }
            else{
                if (result.topMessage.equals(NEJni.callProcess("")) ){
                    titleResId = R.string.gift_home_sub_title_2;
                    tabIndex = 2;
                }
                else{
                    // Any other non-empty message gets the third subtitle while tabIndex stays at
                    // minus one.
                    titleResId = R.string.gift_home_sub_title_3;
                }
            }

        }
        showTitle(titleResId, tabIndex);
        checkExpiry(result);
    }

    protected void initTitleBar() {
        CommParentTitleBarLayout titleBarLayout = new CommParentTitleBarLayout(this);
        insertTitleBar(titleBarLayout);
        titleBarLayout.setItems(540);
        // Each listener is given this activity so its events can be routed back to it.
        titleBarLayout.setTalkBtnListener(new GiftHomeLeftClickListener(this));
        titleBarLayout.setMsgBtnListener(new GiftHomeRightClickListener(this));
        titleBarLayout.setChildSelectListener(new GiftHomeResultListener(this));
    }

    protected void initBottomMenu() {
        insertGnbBar(new CommParentBottomGNBMenu(this));
    }

    /**
     * After the base handling, asks only the newly selected tab's fragment to load its gift list.
     * A fragment the pager has not created yet is skipped, and each position is cast to its own
     * fragment type.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 0) {
            if (findTabFragment(0) != null) {
                GiftWaitFragment fragment = (GiftWaitFragment) findTabFragment(0);
                (fragment).requestGifts();
            }
        }
        else if (position == 1) {
            if (findTabFragment(1) != null) {
                GiftPushFragment fragment = (GiftPushFragment) findTabFragment(1);
                (fragment).requestGifts();
            }
        }
        else if (position == 2) {
            if (findTabFragment(2) != null) {
                GiftFinishFragment fragment = (GiftFinishFragment) findTabFragment(2);
                (fragment).requestGifts();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initBottomMenu();
        setupViewPager();
        if (getIntent()!= null) {
            defaultTab = resolveStartTab();
        }
        // This runs after the intent check, so on recreation the saved tab replaces the one
        // derived from the push.
        if (savedInstanceState!= null) {
            final String tabKey = NEJni.callProcess("");;
            defaultTab = savedInstanceState.getInt(tabKey);
        }
        // The pager's tab fragments exist only after its first layout: the start tab is selected (and loaded) then.
        pager.post(new GiftHomeRefreshTask(this));
    }

    /**
     * Acts only on pushes whose message code equals one of eight codes from NEJni.callProcess; a
     * null push, a missing pager or any other code changes nothing.
     */
    @Override
    public void onPushOnUIChange(PushData aData) {
        if (aData == null) return;
        if (pager == null) return;
        boolean refresh = false;
        if (NEJni.callProcess("").equals(aData.mMessageCode)) {
            refresh = true;
        } else if (NEJni.callProcess("").equals(aData.mMessageCode)) {
            refresh = true;
        } else if (NEJni.callProcess("").equals(aData.mMessageCode)) {
            refresh = true;
        } else if (NEJni.callProcess("").equals(aData.mMessageCode)) {
            refresh = true;
        } else if (NEJni.callProcess("").equals(aData.mMessageCode)) {
            refresh = true;
        } else if (NEJni.callProcess("").equals(aData.mMessageCode)) {
            refresh = true;
        }else if (NEJni.callProcess("").equals(aData.mMessageCode)) {
            refresh = true;
        }else if (NEJni.callProcess("").equals(aData.mMessageCode)) {
            refresh = true;
        }

        if (refresh) {
            // show the update button unless both settings checks pass
            if (!AppSettings.isGiftEnabled(mContext) || !PushPreferences.isPushEnabled(mContext)) {
                showUpdateBtn(titleBar);
            }
            // Set for every matching push, whether or not the update button was shown.
            CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
        }
    }
}
