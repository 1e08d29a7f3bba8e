/*
 * Shows the parents' full menu. It hosts a MenuFragment, lays out its panels and menu sections
 * according to the fragment's loginState, and sends each menu tap either to a popup or to
 * routeToPushPage. After the view is ready it applies the login-state layout, adds the title and
 * bottom bars, and requests the notice list. In logged-in states the layout step also requests
 * home cards through KidzApi and the current child's log through ChildApiService. Four static
 * callback classes keep a reference to this activity and write their results back into its fields
 * and the fragment, so currentChild, sirenEnabled, phoneUsageEnabled, noticeList and
 * pendingHomeCardCodes are shared between them.
 */
package com.skt.tjuniorparents.ui.fullmenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.CoreDataResponse;
import com.skt.lib_commonmodule.network.params.NoticeItem;
import com.skt.lib_commonmodule.network.params.NoticeList;
import com.skt.lib_commonmodule.network.params.homecard.ApiResponse;
import com.skt.lib_commonmodule.network.params.homecard.CardRef;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.LocationCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.PhoneManagementResponse;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.common.CommonBottomGNBMenu;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.ErrorCodeManager;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.auth.LoginActivity;
import com.skt.tjuniorparents.ui.auth.LogoutActivity;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.valvanex.LegalRepresentativeActivity;
import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;
import com.skt.tjuniorparents.ui.relation.ChildEditActivity;
import com.skt.tjuniorparents.ui.useguide.FaqActivity;

import analytics.Analytics;
import api.ImageLoader;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.home.card.CardListManager;
import app.childapp.support.ChildApiService;
import app.dialog.ImageDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import event.bus.EventBus;
import event.bus.EventNames;
import almenia.AlmeNiaReceiver;
import login.SessionStore;
import menu.AnalyticsHelper;
import menu.MenuFragment;
import util2.ActivityStack;
import util2.AppSettings;
import util2.MemberManager;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;

/**
 * As a MenuFragment.MenuListener it receives fragment taps in onMenuItemSelected. The listener is
 * registered in onCreate, right after the fragment is added.
 */
public class ParentsFullMenuActivity extends ParentsBaseActivity implements MenuFragment.MenuListener {

    /**
     * Created in onCreate and read by nearly every method without a null check. Layout code
     * changes its views directly, such as topPanel, statusPanel and parentBanner.
     */
    private MenuFragment fragment;
    /**
     * Stays null until setupTitleBar runs. ChildListCallback calls onChildModeEnabled on it when a
     * child list arrives.
     */
    private CommParentTitleBarLayout titleBarLayout;
    /**
     * Filled from NoticeList.notices by NoticeListCallback. It is null until that first response,
     * and updateNoticeBadge does nothing while it is null or empty.
     */
    private ArrayList<NoticeItem> noticeList;
    /**
     * Rebuilt by refreshHomeCardList on every layout pass. onResume re-requests cards only when
     * every refresh code is already in this list.
     */
    private ArrayList<String> pendingHomeCardCodes = new ArrayList<>();
    /**
     * Copied from PrefManager in updateProfileCardState. It stays null in states that never reach
     * that method, and then onMenuItemSelected skips the device-type checks.
     */
    private ChildProfile currentChild = null;
    /**
     * Set from the authorization status in UserInfoCallback. It is false until the first response
     * and is left unchanged when the response has no status.
     */
    private boolean sirenEnabled = false;
    /**
     * Set by UserInfoCallback. It is true only when both free-mode and lock-mode data in the last
     * response were non-blank.
     */
    private boolean phoneUsageEnabled = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_full_menu);

        // The fragment is added to frame_layout under a tag from NEJni.callProcess. Later code
        // reaches its views through this field, not through a tag lookup.
        fragment = new MenuFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout, fragment, NEJni.callProcess(""))
                .commit();

        if (fragment != null) {
            // Without this registration, taps in the fragment's menus would not reach
            // onMenuItemSelected.
            fragment.setMenuListener(this);
        }

        // Runs during onCreate, before onViewReady, so the overlay decision comes before any
        // login-state layout.
        setupTutorialOverlay();
    }

    /** 튜토리얼 안내를 아직 닫지 않은 경우에만 표시한다 */
    private void setupTutorialOverlay() {
        // A stored true flag means the overlay was already dismissed. Returning here leaves
        // rl_tutorial at whatever visibility the layout gives it.
        if (PrefsHelper.getInstance(mContext).getBoolean(NEJni.callProcess(""), false)) {
            return;
        }
        final RelativeLayout tutorialLayout = findViewById(R.id.rl_tutorial);
        // Tapping the overlay body marks it seen, hides it, and opens UserTutorialActivity with
        // the same preference key passed as an extra.
        tutorialLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                PrefsHelper prefsHelper = PrefsHelper.getInstance(mContext);
                String prefKey = NEJni.callProcess("");
                // The flag is written before the tutorial starts, so the overlay stays hidden even
                // if the tutorial is left early.
                prefsHelper.putBoolean(prefKey, true);
                tutorialLayout.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), UserTutorialActivity.class);
                intent.putExtra(NEJni.callProcess(""), prefKey);
                startActivity(intent);
            }
        });
        tutorialLayout.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                PrefsHelper.getInstance(mContext).putBoolean(NEJni.callProcess(""), true);
                tutorialLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only requests the notice list through loadParentInfo. It is protected, so a subclass can
     * override it.
     */
    protected void loadInitialData() {
        loadParentInfo();
    }

    @Override
    public void onViewReady() {
        // The layout pass runs first. In logged-in states it already starts home-card and
        // child-log requests before the title bar exists. setupTitleBar needs the fragment's
        // header and footer views to be ready.
        applyLoginStateLayout();
        setupTitleBar();
        loadInitialData();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Computed once and shared by the two branches that open ChildEditActivity with the
        // current child's info.
        String childExtraKey = NEJni.callProcess("");
        switch (view.getId()) {
            case R.id.btnLogout:
                // For a guest the logout button does nothing.
                if (!SessionStore.getStore(mContext).isGuest()) {
                    intent = new Intent(this.getApplicationContext(), LogoutActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.child_user_name:
                intent = new Intent(this, ChildEditActivity.class);
                intent.putExtra(childExtraKey, PrefManager.getInstance(this).getCurrentChildInfo());
                startActivity(intent);
                break;
            case R.id.clChildProfile:
                // Guests get the login popup. Members for whom isTypeOne is true go to
                // ChildAddPhoneActivity. Any other member type gets no action.
                if (SessionStore.getStore(mContext).isGuest()) {
                    showLoginPopup();
                } else if (SessionStore.getStore(mContext).isTypeOne()) {
                    intent = new Intent(this, ChildAddPhoneActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.clParentsProfile:
                if (SessionStore.getStore(mContext).isGuest()) {
                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Logged-in members go through routeToPushPage with an empty code, null and
                    // -1, the same call the location views below use.
                    routeToPushPage("", null, -1);
                }
                break;
            case R.id.ivIcon:
            case R.id.tvNoLocation:
            case R.id.tvUpdateDate:
            case R.id.tvLocation:
                routeToPushPage("", null, -1);
                break;
            case R.id.ivProfileEdit:
                intent = new Intent(this, ChildEditActivity.class);
                intent.putExtra(childExtraKey, PrefManager.getInstance(this).getCurrentChildInfo());
                // Unlike the child_user_name branch, the profile-edit icon adds a second boolean
                // extra set to true.
                intent.putExtra(NEJni.callProcess(""), true);
                startActivity(intent);
                break;

            case R.id.tvPermissionLegalRepresentative:
                showLegalRepresentativePopup();
                break;
        }
    }

    @Override
    public void onMenuItemSelected(MenuFragment.MenuItem item) {
        // An item with no type and no badge text has nothing to route on, so it is dropped before
        // any popup logic.
        if (item.type == null && (item.badgeText == null || item.badgeText.isEmpty())) {
            return;
        }

        // First gate, by login state. Before login, only NOTICE and EVENT_BENEFITS pass; anything
        // else shows the login popup. Without location consent, LOCATION opens the
        // legal-representative popup and SIREN is ignored silently. Without pairing, any item that
        // requires pairing, except the two digital parenting entries, asks to register a child. On
        // a mini phone, MODE and HABIT show guide images 3 and 2.
        MenuFragment.LoginState state = fragment.loginState;
        if (state == MenuFragment.LoginState.BEFORE_LOGIN) {
            if (item.type != MenuFragment.MenuType.NOTICE && item.type != MenuFragment.MenuType.EVENT_BENEFITS) {
                showLoginPopup();
                return;
            }
        } else if (state == MenuFragment.LoginState.AFTER_LOGIN_NOT_LOCATION) {
            if (item.type == MenuFragment.MenuType.LOCATION) {
                showLegalRepresentativePopup();
                return;
            } else if (item.type == MenuFragment.MenuType.SIREN) {
                return;
            }
        } else if (state == MenuFragment.LoginState.AFTER_LOGIN_NOT_PARING) {
            if (item.type != MenuFragment.MenuType.DIGITAL_PARENTING && item.type != MenuFragment.MenuType.DIGITAL_LITERACY && item.requiresPairing) {
                showChildRegistrationPopup();
                return;
            }
        } else if (state == MenuFragment.LoginState.MINI_PHONE) {
            if (item.type == MenuFragment.MenuType.MODE) {
                showGuideImagePopup(3);
                return;
            } else if (item.type == MenuFragment.MenuType.HABIT) {
                showGuideImagePopup(2);
                return;
            }
        }

        // Second gate, applied only when a current child exists and its mDevice matches a value
        // from NEJni.callProcess, ignoring case. In that case relief report, find phone, siren and
        // app-control settings are replaced by popups.
        if (currentChild != null && currentChild.mDevice.equalsIgnoreCase(NEJni.callProcess(""))) {
            if (item.type == MenuFragment.MenuType.RELIEF_REPORT || item.type == MenuFragment.MenuType.FIND_CHILD_PHONE) {
                showBlockedForIosPopup();
                return;
            }
            if (item.type == MenuFragment.MenuType.SIREN) {
                showSirenForIosChildPopup();
                return;
            }
            if (item.type == MenuFragment.MenuType.MODE_APP_CONTROL_SETTING) {
                showFinishAppSettingPopup();
                return;
            }
            MenuFragment.MenuType type = item.type;
            // Sleep setting needs both flags from UserInfoCallback. If phoneUsageEnabled is false,
            // the sleep popup shows. If it is true but sirenEnabled is false, the screen-time
            // popup shows. If both are true, the tap falls through to routing.
            if (type == MenuFragment.MenuType.MODE_SLEEP_SETTING) {
                if (!phoneUsageEnabled) {
                    showSleepSettingPopup();
                    return;
                }
                if (!sirenEnabled) {
                    ParentsBaseActivity.showIosScreenTimePopup(this);
                    return;
                }
            }
            // For this device type, relief setting is gated on sirenEnabled alone.
            if (!sirenEnabled && type == MenuFragment.MenuType.RELIEF_SETTING) {
                ParentsBaseActivity.showIosScreenTimePopup(this);
                return;
            }
        }

        MenuFragment.MenuType type = item.type;
        if (type == MenuFragment.MenuType.GIFT || type == MenuFragment.MenuType.MODE) {
            // finish() only marks the activity to close. The routeToPushPage call below still runs
            // for GIFT and MODE.
            finish();
        }
        // The item's badgeText is the only item data passed on, so it is what decides the
        // destination.
        routeToPushPage(item.badgeText, null, -1);
    }

    /**
     * Both bars are built in code and inserted into the fragment's header and footer containers.
     * Choosing a child in the title bar calls removeDevice.
     */
    private void setupTitleBar() {
        titleBarLayout = new CommParentTitleBarLayout(this);
        titleBarLayout.setActivity(this);
        titleBarLayout.setTitleWithStatusColor(R.color.color_title_gray);
        titleBarLayout.setItems(540);
        fragment.headerLayout.addView(titleBarLayout);
        titleBarLayout.setChildSelectListener(this::removeDevice);

        CommonBottomGNBMenu bottomMenu = new CommParentBottomGNBMenu(this);
        // The bottom menu is tied to the fragment's scroll container, so it must be set up after
        // the fragment's views exist.
        bottomMenu.setScrollableView(fragment.scrollContainer);
        bottomMenu.setFocusMenu(5); // 전체 메뉴 탭 활성화
        fragment.footerLayout.addView(bottomMenu);
    }

    /**
     * The buttons are given as string resource ids. The click handlers identify the pressed button
     * by comparing with those same ids.
     */
    private void showLoginPopup() {
        PopupDialog dialog = new TextDialog(mContext, R.string.popup_alert_title_login, R.string.popup_login_message,
                new int[]{
                        R.string.popup_alert_close,
                        R.string.popup_alert_login});
        dialog.setOnButtonClickListener(this::onLoginDialogClicked);
        dialog.show();
    }

    private void showLegalRepresentativePopup() {
        String name = MemberManager.getInstance(mContext).getName();
        // The parent's name from MemberManager fills the single format placeholder of
        // pcl_legal_content.
        String title = String.format(mContext.getString(R.string.pcl_legal_content), name);
        PopupDialog dialog = new TextDialog(mContext, R.string.pcl_legal_title, title, new int[]{
                R.string.popup_alert_close,
                R.string.parents_legal_representative_title});
        dialog.setOnButtonClickListener(this::onLegalDialogClicked);
        dialog.show();
    }

    private void showChildRegistrationPopup() {
        TextDialog dialog = new TextDialog(this, R.string.popup_alert_title_child_registration, new int[]{
                R.string.popup_alert_close,
                R.string.popup_alert_add_child});
        // This dialog gets its message after construction through setTextResId, not through the
        // constructor like the others.
        dialog.setTextResId(R.string.popup_msg_child_registration);
        dialog.setOnButtonClickListener(this::onAddChildDialogClicked);
        dialog.show();
    }

    private void showGuideImagePopup(final int guideType) {
        // The dialog is attached to the top activity from ActivityStack instead of this activity.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // A guideType of 3 picks the first image URL and 4 picks the second. Any other value, such
        // as the 2 passed for HABIT, picks the third.
        String imageUrl = 3 == guideType ? "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_md.webp" : 4 == guideType ? "https://cdn.example:9443/app/parent/guide/pc_img_pop_safeguide_sf.webp" : "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_hb.webp";
        ImageDialog imageDialog = new ImageDialog(topActivity, imageUrl);
        imageDialog.setOnButtonClickListener(ParentsFullMenuActivity::dismissPlainDialog);
        imageDialog.show();
    }

    private void showSleepSettingPopup() {
        // FAQ detail is the first button and close is the second. onFaqDetailClicked opens the FAQ
        // only for the first.
        PopupDialog dialog = new TextDialog(mContext, R.string.popup_title_text_info, R.string.popup_message_not_finish_app_setting_for_sleep, new int[]{
                R.string.popup_alert_faq_detail,
                R.string.popup_alert_close});
        dialog.setOnButtonClickListener(this::onFaqDetailClicked);
        dialog.show();
    }

    private void showBlockedForIosPopup() {
        // A single OK button; its handler only dismisses the dialog.
        PopupDialog dialog = new TextDialog(mContext, R.string.popup_title_text_info, R.string.description_full_menu_block_for_ios_child, new int[]{
                R.string.popup_alert_ok});
        dialog.setOnButtonClickListener(ParentsFullMenuActivity::dismissOnlyDialog);
        dialog.show();
    }

    private void showFinishAppSettingPopup() {
        final TextDialog dialog = new TextDialog(mContext, R.string.popup_title_text_info, R.string.popup_message_not_finish_app_setting, new int[]{
                R.string.popup_alert_faq_detail,
                R.string.popup_alert_close});
        // The lambda captures the TextDialog, so onFaqPopupAction dismisses the dialog object
        // itself rather than the DialogInterface it receives.
        dialog.setOnButtonClickListener((dialogInterface, i) -> onFaqPopupAction(dialog, dialogInterface, i));
        dialog.show();
    }

    private void showSirenForIosChildPopup() {
        PopupDialog dialog = new TextDialog(mContext, R.string.popup_title_full_menu_siren_for_ios_child, R.string.description_full_menu_siren_for_ios_child, new int[]{
                R.string.popup_alert_ok});
        dialog.setOnButtonClickListener(ParentsFullMenuActivity::dismissDialog);
        dialog.show();
    }

    /** 로그인 상태에 맞는 홈 카드를 요청한다 */
    private void refreshHomeCardList() {
        // Cleared first so codes from an earlier login state do not carry over. The list is
        // rebuilt from the current fragment.loginState.
        pendingHomeCardCodes.clear();
        MenuFragment.LoginState state = fragment.loginState;
        // Paired accounts ask for two card codes, while the no-location and mini-phone states ask
        // for one each. Before login and without pairing, the list stays empty and no request is
        // sent.
        if (state == MenuFragment.LoginState.AFTER_LOGIN_PARING) {
            pendingHomeCardCodes.add(NEJni.callProcess(""));
            pendingHomeCardCodes.add(NEJni.callProcess(""));
        } else if (state == MenuFragment.LoginState.AFTER_LOGIN_NOT_LOCATION) {
            pendingHomeCardCodes.add(NEJni.callProcess(""));
        } else if (state == MenuFragment.LoginState.MINI_PHONE) {
            pendingHomeCardCodes.add(NEJni.callProcess(""));
        }

        if (!pendingHomeCardCodes.isEmpty()) {
            // The field itself is passed, and HomeCardCallback keeps that same ArrayList
            // reference. A later clear and refill is what a retry from that callback will send.
            updateHomeCards(pendingHomeCardCodes);
        }
    }


    /**
     * Only the notice list is requested here, with a parameter from NEJni.callProcess.
     * NoticeListCallback stores the result and refreshes the badge.
     */
    protected void loadParentInfo() {
        showLoadingDialog();
        KidzApi kidzApi = new KidzApi(mContext);
        NoticeListCallback noticeListCallback = new NoticeListCallback(this);
        kidzApi.getNotice(NEJni.callProcess(""), noticeListCallback);
    }

    private void updateNoticeBadge() {
        // Returning early on a missing or empty list leaves the stored badge flag as it was.
        if (noticeList == null || noticeList.isEmpty()) return;
        PrefsHelper prefsHelper = PrefsHelper.getInstance(mContext);
        String noticeBadgeKey = NEJni.callProcess("");
        // The badge flag is reset and then set true at the first notice whose index has no stored
        // true flag. For notices A (stored true) and B (unset), the flag goes false and then true
        // at B, and the loop stops.
        prefsHelper.putBoolean(noticeBadgeKey, false);
        for (NoticeItem item : noticeList) {
            if (!PrefsHelper.getInstance(mContext).getBoolean(item.mNoticeIdx, false)) {
                PrefsHelper.getInstance(mContext).putBoolean(noticeBadgeKey, true);
                break;
            }
        }
        // The section adapter is redrawn so the menu picks up the new badge flag.
        fragment.sectionAdapter.notifyDataSetChanged();
    }

    public void updateHomeCards(ArrayList<String> codes) {
        // Each code becomes one CardRef with an empty cardIndex, in the order given.
        ArrayList<CardRef> cardRefs = new ArrayList<>();
        for (String code : codes) {
            CardRef ref = new CardRef();
            ref.card = code;
            ref.cardIndex = "";
            cardRefs.add(ref);
        }

        showLoadingDialog();
        KidzApi kidzApi = new KidzApi(mContext);
        // The callback keeps the codes so its retry button can resend the same request.
        HomeCardCallback homeCardCallback = new HomeCardCallback(this, codes);
        kidzApi.postHomeChildProfile(cardRefs, homeCardCallback);
    }

    private void loadChildList() {
        showLoadingDialog();
        // The result is handled by ChildListCallback, which rewrites the stored child info and
        // runs the whole layout pass again.
        KidzApi kidzApi = new KidzApi(this);
        ChildListCallback childListCallback = new ChildListCallback(this);
        kidzApi.getChildren(childListCallback);
    }

    private void showLocationResult(LocationCardResponse locationCardResponse) {
        String locationStatusText = getLocationStatusText(locationCardResponse);
        // A non-blank status message means the location cannot be shown. The detail panel is
        // hidden and the message goes into moreText. The child name gets a dp_6 top margin and
        // tvNoLocation a dp_1 bottom margin; ConstraintSet uses 3 for TOP and 4 for BOTTOM.
        if (!StringUtil.isNullOrBlank(locationStatusText)) {
            fragment.statusPanel.setVisibility(View.GONE);
            fragment.moreText.setVisibility(View.VISIBLE);
            fragment.moreText.setText(getLocationStatusText(locationCardResponse));

            ConstraintSet set = new ConstraintSet();
            set.clone(fragment.topPanel);
            set.clear(R.id.clZemCon);
            set.setMargin(R.id.child_user_name, 3, DimenUtil.getPixelDimen(mContext, R.dimen.dp_6));
            set.setMargin(R.id.tvNoLocation, 4, DimenUtil.getPixelDimen(mContext, R.dimen.dp_1));
            fragment.topPanel.setConstraintSet(set);
            return;
        }

        LocationCardResponse.LocationInfo info = locationCardResponse.locationData;
        if (info == null) return;

        Object[] params = new Object[1];
        // The location date is formatted with a pattern from NEJni.callProcess and passed as the
        // only argument of update_date.
        String formattedDate = DateUtil.formatDate(locationCardResponse.locationData.locationDate, NEJni.callProcess(""));
        params[0] = formattedDate;
        fragment.statusPanel.setVisibility(View.VISIBLE);
        fragment.moreText.setVisibility(View.GONE);
        fragment.helpText.setText(getLocationText(locationCardResponse.locationData));
        fragment.titleText.setText(getString(R.string.update_date, params));
        String zone = info.zone;
        // The zone is compared with two values from NEJni.callProcess to choose the emergency
        // icon, the safe icon, or the default location icon.
        if (NEJni.callProcess("").equals(zone)) {
            fragment.settingsIcon.setImageResource(R.drawable.pc_ic_location_emgc);
        } else {
            String zone2 = info.zone;
            if (NEJni.callProcess("")
                    .equals(zone2)) {
                fragment.settingsIcon.setImageResource(R.drawable.pc_ic_location_safe);
            } else {
                fragment.settingsIcon.setImageResource(R.drawable.pc_ic_location);
            }
        }
        ConstraintSet topPanelSet = new ConstraintSet();
        topPanelSet.clone(fragment.topPanel);
        topPanelSet.clear(R.id.clZemCon);
        // In the displayable case the child name's top margin drops to dp_0, and all constraints
        // of tvNoLocation are cleared.
        topPanelSet.setMargin(R.id.child_user_name, 3, DimenUtil.getPixelDimen(mContext, R.dimen.dp_0));
        topPanelSet.clear(R.id.tvNoLocation);
        fragment.topPanel.setConstraintSet(topPanelSet);
    }

    private void updateChildImage(ChildProfile childProfile) {
        // pc_img_profile_def_c is passed as the fallback image for when the child's image cannot
        // be used.
        ImageLoader.getInstance(this).loadImage(childProfile.mImage, fragment.binding.childUserImage, R.drawable.pc_img_profile_def_c);
        ConstraintSet set = new ConstraintSet();
        set.clone(fragment.topPanel);
        set.clear(R.id.ivChildUserImage);
        set.clear(R.id.clZemCon);
        fragment.topPanel.setConstraintSet(set);
    }

    /**
     * The child log request goes through fetchChildLog. Its UserInfoCallback sets sirenEnabled,
     * phoneUsageEnabled and the fragment's pairing flag, which onMenuItemSelected relies on.
     */
    public void loadChildLocation(String childId) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        showLoadingDialog();
        ChildApiService childApiService = new ChildApiService(this);
        UserInfoCallback userInfoCallback = new UserInfoCallback(this, childId);
        childApiService.fetchChildLog(childId, userInfoCallback);
    }

    private void applyLoginStateLayout() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        // Each branch sets panel visibility for one login state. After the switch, every state
        // hides bottomPanel and rebuilds the section list from buildGridMenuItems(3).
        switch (fragment.loginState) {
            case BEFORE_LOGIN:
                fragment.deviceText.setText(R.string.login_message_text);
                fragment.topPanel.setVisibility(View.GONE);
                fragment.middlePanel.setVisibility(View.VISIBLE);
                fragment.gridMenuList.setVisibility(View.GONE);
                fragment.footerButton.setVisibility(View.GONE);
                break;
            case AFTER_LOGIN_NOT_LOCATION:
                fragment.statusPanel.setVisibility(View.GONE);
                fragment.moreText.setVisibility(View.GONE);
                fragment.subtitleText.setVisibility(View.VISIBLE);
                // In the no-location state the legal-representative and clZemCon constraints are
                // cleared before the shared paired layout below is applied.
                ConstraintSet topPanelSet = new ConstraintSet();
                topPanelSet.clone(fragment.topPanel);
                topPanelSet.clear(R.id.tvPermissionLegalRepresentative);
                topPanelSet.clear(R.id.clZemCon);
                fragment.topPanel.setConstraintSet(topPanelSet);
                // 이어서 페어링 상태와 같은 레이아웃을 적용한다
            case MINI_PHONE:
            case AFTER_LOGIN_PARING:
                fragment.middlePanel.setVisibility(View.GONE);
                fragment.topPanel.setVisibility(View.VISIBLE);
                // Replaces clChildLogon's bottom link with a two-way link between its bottom and
                // the grid's top (BOTTOM is 4, TOP is 3), so the banner and the grid stack against
                // each other.
                ConstraintSet set = new ConstraintSet();
                set.clone(fragment.parentBanner);
                set.clear(R.id.clChildLogon, 4);
                set.connect(R.id.clChildLogon, 4, R.id.rvGridMenu, 3);
                set.connect(R.id.rvGridMenu, 3, R.id.clChildLogon, 4);
                fragment.parentBanner.setConstraintSet(set);
                // This step loads the child profile and also starts the home-card and child-log
                // requests. Each call of applyLoginStateLayout in these states therefore issues
                // network calls again.
                updateProfileCardState();
                fragment.showGridItems(buildGridMenuItems(0));
                break;
            case AFTER_LOGIN_NOT_PARING:
                fragment.deviceText.setText(MemberManager.getInstance(mContext).getName());
                fragment.topPanel.setVisibility(View.GONE);
                fragment.middlePanel.setVisibility(View.VISIBLE);
                fragment.gridMenuList.setVisibility(View.VISIBLE);
                ConstraintSet bannerSet = new ConstraintSet();
                bannerSet.clone(fragment.parentBanner);
                // Same chaining as the paired case, using the not-paired banner.
                bannerSet.clear(R.id.clChildNotPairing, 4);
                bannerSet.connect(R.id.clChildNotPairing, 4, R.id.rvGridMenu, 3);
                bannerSet.connect(R.id.rvGridMenu, 3, R.id.clChildNotPairing, 4);
                fragment.parentBanner.setConstraintSet(bannerSet);
                fragment.showGridItems(buildGridMenuItems(0));
                break;
            default:
                break;
        }

        fragment.bottomPanel.setVisibility(View.GONE);

        fragment.showSectionItems(buildGridMenuItems(3));
    }


    private void updateProfileCardState() {
        // The current child is read again from PrefManager on every pass, so a child chosen
        // elsewhere is picked up here.
        ChildProfile childProfile = PrefManager.getInstance(this).getCurrentChildInfo();
        this.currentChild = childProfile;
        if (childProfile != null) {
            // With an empty relation name only the parent's name is shown. Otherwise
            // name_relationship formats the parent's name followed by the relation.
            if (childProfile.mRelationName.isEmpty()) {
                fragment.deviceText.setText(MemberManager.getInstance(this).getName());
            } else {
                fragment.deviceText.setText(getString(R.string.name_relationship, MemberManager.getInstance(this).getName(),
                        this.currentChild.mRelationName));
            }
            fragment.binding.childUserNameText.setText(this.currentChild.getChildName());
            fragment.statusText.setText(StringUtil.formatNumber(AppSettings.getZemCoin(this)));
            updateChildImage(this.currentChild);
        }
        fragment.middlePanel.setVisibility(View.GONE);
        fragment.topPanel.setVisibility(View.VISIBLE);
        fragment.gridMenuList.setVisibility(View.VISIBLE);
        // loginBanner is hidden only on a mini phone.
        if (fragment.loginState == MenuFragment.LoginState.MINI_PHONE) {
            fragment.loginBanner.setVisibility(View.GONE);
        } else {
            fragment.loginBanner.setVisibility(View.VISIBLE);
        }
        // Every state except no-location hides the subtitle and clears the legal-representative
        // constraints. No-location keeps the subtitle that applyLoginStateLayout made visible.
        if (fragment.loginState != MenuFragment.LoginState.AFTER_LOGIN_NOT_LOCATION) {
            fragment.subtitleText.setVisibility(View.GONE);
            ConstraintSet set = new ConstraintSet();
            set.clone(fragment.topPanel);
            set.clear(R.id.tvPermissionLegalRepresentative);
            fragment.topPanel.setConstraintSet(set);
        }
        refreshHomeCardList();
        ChildProfile child = this.currentChild;
        // The child log is requested only when a current child exists. Home cards are requested
        // either way.
        if (child != null) {
            loadChildLocation(child.mId);
        }
    }

    /**
     * Returns a message when the location cannot be shown and null when it can. No data at all, or
     * a blank building, a roadName equal to pcl_card_no_data and a blank date, gives
     * child_not_location.
     */
    private String getLocationStatusText(LocationCardResponse locationCardResponse) {
        LocationCardResponse.LocationInfo info = locationCardResponse.locationData;
        if (info == null || (StringUtil.isNullOrBlank(info.buildingName) &&
                getString(R.string.pcl_card_no_data).equals(locationCardResponse.locationData.roadName) &&
                StringUtil.isNullOrBlank(locationCardResponse.locationData.locationDate))) {
            return getString(R.string.child_not_location);
        }

        // A roadName equal to pcl_location_fail_roadname after trimming gives
        // child_not_location_load_name when jibun is blank. With a jibun it gives null, and
        // getLocationText then shows the jibun.
        if (!TextUtils.isEmpty(locationCardResponse.locationData.roadName) &&
                getString(R.string.pcl_location_fail_roadname).equals(locationCardResponse.locationData.roadName.trim())) {
            if (StringUtil.isNullOrBlank(locationCardResponse.locationData.jibun)) {
                return getString(R.string.child_not_location_load_name);
            }
            return null;
        }

        // Only a roadName exactly equal to pcl_location_fail_address, without trimming, gives the
        // convert message. Any other road name, for example an ordinary street, returns null.
        if (TextUtils.isEmpty(locationCardResponse.locationData.roadName) ||
                !getString(R.string.pcl_location_fail_address).equals(locationCardResponse.locationData.roadName)) {
            return null;
        }

        return getString(R.string.child_not_location_convert_load_name);
    }

    /**
     * Precedence is building name, then road name, then jibun, each placed into
     * pcl_location_list_poi. An empty or failed road name with a blank jibun gives
     * pcl_location_road_name_empty. Null info gives an empty string.
     */
    public String getLocationText(LocationCardResponse.LocationInfo info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.buildingName)) {
                return String.format(getString(R.string.pcl_location_list_poi), info.buildingName);
            }
            if (TextUtils.isEmpty(info.roadName) ||
                    getString(R.string.pcl_location_fail_roadname).equals(info.roadName.trim())) {
                if (StringUtil.isNullOrBlank(info.jibun)) {
                    return getString(R.string.pcl_location_road_name_empty);
                }
                if (!TextUtils.isEmpty(info.jibun)) {
                    return String.format(getString(R.string.pcl_location_list_poi), info.jibun);
                }
            } else {
                return String.format(getString(R.string.pcl_location_list_poi), info.roadName);
            }
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen(NEJni.callProcess(""));

        // Refresh requests are collected in AnalyticsHelper while the screen is away and handled
        // once here.
        AnalyticsHelper.Companion refreshState = AnalyticsHelper.Companion;
        if (refreshState.getInstance().needsChildListRefresh()) {
            loadChildList();
        }

        // Cards are refetched only if every requested code is in the current pending list. With
        // pending [a, b], a refresh of [a] is sent and a refresh of [c] is skipped. An empty
        // refresh list passes containsAll.
        if (refreshState.getInstance().needsCardRefresh()
                && pendingHomeCardCodes.containsAll(refreshState.getInstance().getRefreshCardCodes())) {
            updateHomeCards(refreshState.getInstance().getRefreshCardCodes());
            fragment.statusText.setText(StringUtil.formatNumber(AppSettings.getZemCoin(this)));
        }
        // The flags are cleared on every resume, so a refresh skipped above is dropped, not kept
        // for later.
        refreshState.getInstance().reset();

        // The badge is recomputed from the stored flags on each resume. It has no effect until the
        // notice list has arrived.
        updateNoticeBadge();
    }

    @Override
    public void onReceiveEvent(Object... objArr) {
        // Only the first argument is checked. A PushData whose message code equals any of three
        // NEJni.callProcess values reloads the child list, and every other event is ignored.
        Object event = objArr[0];
        if ((event instanceof PushData)) {
            String messageCode = ((PushData) event).mMessageCode;
            if (NEJni.callProcess("")
                    .equals(messageCode) || NEJni.callProcess("")
                    .equals(messageCode) || NEJni.callProcess("")
                    .equals(messageCode)) {
                loadChildList();
            }
        }
    }

    private ArrayList<MenuFragment.MenuItem> buildGridMenuItems(int sectionType) {
        ArrayList<MenuFragment.MenuItem> items = new ArrayList<>();
        // Type 0 gives the two grid items and type 3 gives the nine sections, each with the
        // children from buildCategoryMenuItems. Any other value returns an empty list.
        if (sectionType == 0) {
            items.add(new MenuFragment.MenuItem(R.string.family_connect, 0, MenuFragment.MenuType.FAMILY_CONNECT, false, NEJni.callProcess("")));
            items.add(new MenuFragment.MenuItem(R.string.parents, 0, MenuFragment.MenuType.PARENTS, false, NEJni.callProcess("")));
        }
        else if (sectionType == 3) {
            items.add(new MenuFragment.MenuItem(R.string.parent_life_section, 0, R.color.full_menu_section_bg_life_info, MenuFragment.MenuType.LIFE_INFO, false, "", buildCategoryMenuItems(MenuFragment.MenuType.LIFE_INFO)));
            items.add(new MenuFragment.MenuItem(R.string.parent_contents_section, 0, R.color.full_menu_section_bg_contents, MenuFragment.MenuType.CONTENTS, false, "", buildCategoryMenuItems(MenuFragment.MenuType.CONTENTS)));
            // The section entries use two constructor forms. RELIEF, MODE, HABIT and GIFT pass
            // true and a code from NEJni.callProcess, while the other sections pass false and an
            // empty string.
            items.add(new MenuFragment.MenuItem(R.string.parent_relief_section, 0, R.color.full_menu_section_bg_relief, MenuFragment.MenuType.RELIEF, true, NEJni.callProcess(""), buildCategoryMenuItems(MenuFragment.MenuType.RELIEF)));
            items.add(new MenuFragment.MenuItem(R.string.mode_section, 0, R.color.full_menu_section_bg_mode, MenuFragment.MenuType.MODE, true, NEJni.callProcess(""), buildCategoryMenuItems(MenuFragment.MenuType.MODE)));
            items.add(new MenuFragment.MenuItem(R.string.habit_section, 0, R.color.full_menu_section_bg_habit, MenuFragment.MenuType.HABIT, true, NEJni.callProcess(""), buildCategoryMenuItems(MenuFragment.MenuType.HABIT)));
            items.add(new MenuFragment.MenuItem(R.string.gift_section, 0, R.color.full_menu_section_bg_gift, MenuFragment.MenuType.GIFT, true, NEJni.callProcess(""), buildCategoryMenuItems(MenuFragment.MenuType.GIFT)));
            items.add(new MenuFragment.MenuItem(R.string.event_section, 0, R.color.full_menu_section_bg_event, MenuFragment.MenuType.EVENT, false, "", buildCategoryMenuItems(MenuFragment.MenuType.EVENT)));
            items.add(new MenuFragment.MenuItem(R.string.support_section, 0, R.color.full_menu_section_bg_suport, MenuFragment.MenuType.SUPPORT, false, "", buildCategoryMenuItems(MenuFragment.MenuType.SUPPORT)));
            items.add(new MenuFragment.MenuItem(R.string.info_section, 0, R.color.full_menu_section_bg_app_info, MenuFragment.MenuType.APP_INFO, false, "", buildCategoryMenuItems(MenuFragment.MenuType.APP_INFO)));
        }
        return items;
    }

    private ArrayList<MenuFragment.MenuItem> buildCategoryMenuItems(MenuFragment.MenuType menuType) {
        ArrayList<MenuFragment.MenuItem> items = new ArrayList<>();

        switch (menuType) {

            case LIFE_INFO:
                items.add(new MenuFragment.MenuItem(R.string.digital_parenting_title, R.drawable.pc_ic_mu_digitalparenting, MenuFragment.MenuType.DIGITAL_PARENTING, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.today_meal, R.drawable.pc_ic_mu_meal, MenuFragment.MenuType.TODAY_MEAL, true, NEJni.callProcess("")));

                // The micro-dust entry is left out whenever ErrorCodeManager holds the checked
                // error code.
                if (!ErrorCodeManager.getInstance(mContext).hasErrorCode(NEJni.callProcess(""))) {
                    items.add(new MenuFragment.MenuItem(R.string.micro_dust, R.drawable.pc_ic_mu_mask, MenuFragment.MenuType.MICRO_DUST, true, NEJni.callProcess("")));
                }
                break;

            case CONTENTS:
                items.add(new MenuFragment.MenuItem(R.string.digital_parenting_title_for_child, R.drawable.pc_ic_mu_digitalliteracy, MenuFragment.MenuType.DIGITAL_LITERACY, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.photo_play_zone_full_menu_title, R.drawable.pc_ic_mu_ppz, MenuFragment.MenuType.PHOTO_PLAY_ZONE, true, NEJni.callProcess("")));
                break;

            case RELIEF:
                items.add(new MenuFragment.MenuItem(R.string.safe_setting, R.drawable.pc_ic_mu_safetysetting, MenuFragment.MenuType.RELIEF_SETTING, true, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.title_relief_report, R.drawable.pc_ic_mu_safetyreport, MenuFragment.MenuType.RELIEF_REPORT, true, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.title_relief_main_safe_map, R.drawable.pc_ic_mu_safetymap, MenuFragment.MenuType.LOCATION, true, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.child_safe_section, R.drawable.pc_ic_mu_safetyphonebook, MenuFragment.MenuType.RELIEF_PHONEBOOK, true, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.title_find_child_phone_for_parents, R.drawable.pc_ic_mu_findphone, MenuFragment.MenuType.FIND_CHILD_PHONE, true, NEJni.callProcess("")));
                break;

            case MODE:
                items.add(new MenuFragment.MenuItem(R.string.each_mode_setting, R.drawable.pc_ic_mu_modeappsetting, MenuFragment.MenuType.MODE_APP_CONTROL_SETTING, true, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.mode_section_sleep, R.drawable.pc_ic_mu_sleepingtime, MenuFragment.MenuType.MODE_SLEEP_SETTING, true, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.title_usage_report, R.drawable.pc_ic_mu_phoneusereport, MenuFragment.MenuType.MODE_REPORT, true, NEJni.callProcess("")));
                break;

            case HABIT:
                items.add(new MenuFragment.MenuItem(R.string.habit_section_regist, R.drawable.pc_ic_mu_habitregist, MenuFragment.MenuType.HABIT_REGIST, true, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.title_habit_report, R.drawable.pc_ic_mu_habitreport, MenuFragment.MenuType.HABIT_REPORT, true, NEJni.callProcess("")));
                break;

            case EVENT:
                // The event entry is left out under the same kind of error-code check. The coupon
                // entry is always added.
                if (!ErrorCodeManager.getInstance(mContext).hasErrorCode(NEJni.callProcess(""))) {
                    items.add(new MenuFragment.MenuItem(R.string.event, R.drawable.pc_ic_mu_gift, MenuFragment.MenuType.EVENT_BENEFITS, NEJni.callProcess("")));
                }
                items.add(new MenuFragment.MenuItem(R.string.couponbox, R.drawable.pc_ic_mu_coupon, MenuFragment.MenuType.COUPON, NEJni.callProcess("")));
                break;

            case SUPPORT:
                items.add(new MenuFragment.MenuItem(R.string.siren, R.drawable.pc_ic_mu_emg, MenuFragment.MenuType.SIREN, true, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.notification_setting, R.drawable.pc_ic_mu_alarm, MenuFragment.MenuType.NOTIFICATION_SETTING, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.notice, R.drawable.pc_ic_mu_notice, MenuFragment.MenuType.NOTICE, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.faq, R.drawable.pc_ic_mu_faq, MenuFragment.MenuType.FAQ, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.send_comment, R.drawable.pc_ic_mu_sendopinion, MenuFragment.MenuType.SEND_COMMENT, NEJni.callProcess("")));
                // The service center entry nests its own children by calling this method again
                // with SERVICE_CENTER.
                items.add(new MenuFragment.MenuItem(R.string.custom_center, R.drawable.pc_ic_mu_customerservice, MenuFragment.MenuType.SERVICE_CENTER, buildCategoryMenuItems(MenuFragment.MenuType.SERVICE_CENTER)));
                break;


            case SERVICE_CENTER:
                items.add(new MenuFragment.MenuItem(R.string.use_guide, MenuFragment.MenuType.USER_GUIDE, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.service_out, MenuFragment.MenuType.SERVICE_OUT, NEJni.callProcess("")));
                break;


            case APP_INFO:
                items.add(new MenuFragment.MenuItem(R.string.terms, R.drawable.pc_ic_mu_policy, MenuFragment.MenuType.TERMS, NEJni.callProcess("")));
                items.add(new MenuFragment.MenuItem(R.string.open_source_license, R.drawable.pc_ic_mu_license, MenuFragment.MenuType.OPEN_SOURCE_LICENSE, NEJni.callProcess("")));
                // Uses the constructor form with a trailing false, unlike the other app-info
                // entries.
                items.add(new MenuFragment.MenuItem(R.string.app_info, R.drawable.pc_ic_mu_info, MenuFragment.MenuType.APP_INFO, NEJni.callProcess(""), false));
                break;

            // Types without a case, such as GIFT, fall here and get an empty child list.
            default:
                break;
        }

        return items;
    }

    private void removeDevice(ChildProfile childProfile) {
        // Only the chosen child's device type is stored. The fragment then recomputes loginState
        // and the whole layout pass runs again.
        PrefManager.getInstance(this).setCurrentChildDeviceType(childProfile.mDevice);
        fragment.refreshLoginState();
        applyLoginStateLayout();
    }

    private void onAddChildDialogClicked(DialogInterface dialogInterface, int i) {
        // Every button dismisses the dialog; only the add-child button also opens
        // ChildAddPhoneActivity.
        if (i == R.string.popup_alert_add_child) {
            startActivity(new Intent(this, ChildAddPhoneActivity.class));
        }
        dialogInterface.dismiss();
    }

    private void onFaqDetailClicked(DialogInterface dialogInterface, int i) {
        if (R.string.popup_alert_faq_detail == i) {
            Intent intent = new Intent(mContext, FaqActivity.class);
            // The FAQ screen receives an extra whose key and value both come from
            // NEJni.callProcess.
            intent.putExtra(NEJni.callProcess(""), NEJni.callProcess(""));
            startActivity(intent);
        }
        dialogInterface.dismiss();
    }

    private void onFaqPopupAction(TextDialog textDialog, DialogInterface dialogInterface, int i) {
        if (R.string.popup_alert_faq_detail == i) {
            Intent intent = new Intent(mContext, FaqActivity.class);
            // The TextDialog captured by showFinishAppSettingPopup is dismissed, not the
            // DialogInterface passed in.
            intent.putExtra("", NEJni.callProcess(""));
            mContext.startActivity(intent);
        }
        textDialog.dismiss();
    }

    private void onLegalDialogClicked(DialogInterface dialogInterface, int i) {
        // The dialog closes first; only the legal-representative button then opens
        // LegalRepresentativeActivity.
        dialogInterface.dismiss();
        if (i == R.string.parents_legal_representative_title) {
            Intent intent = new Intent(mContext, LegalRepresentativeActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void onLoginDialogClicked(DialogInterface dialogInterface, int i) {
        // Only the close path dismisses the dialog. The login path starts LoginActivity and leaves
        // the dialog as it is.
        if (i == R.string.popup_alert_login) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else {
            dialogInterface.dismiss();
        }
    }

    /** 버튼을 누르면 팝업만 닫는다 */
    private static void dismissDialog(DialogInterface d, int i) { d.dismiss(); }
    private static void dismissOnlyDialog(DialogInterface d, int i) { d.dismiss(); }
    private static void dismissPlainDialog(DialogInterface d, int i) { d.dismiss(); }

    /**
     * The raw callback type delivers an Object, which onKidzResponse casts to ChildListInfo.
     */
    static class ChildListCallback extends KidzResponseCallback {
        final ParentsFullMenuActivity activity;

        ChildListCallback(ParentsFullMenuActivity parentsFullMenuActivity) {
            super();
            this.activity = parentsFullMenuActivity;
        }

        private void onDialogChoice(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            // Retry shows the loading dialog and repeats the child list request. Any other button
            // finishes the activity.
            if (i == R.string.popup_alert_network_error_retry) {
                activity.showLoadingDialog();
                activity.loadChildList();
            } else {
                activity.finish();
            }
        }

        @Override
        public void onKidzError(String errorCode, Object obj) {
            activity.dismissLoadingDialog();
            activity.showNetworkErrorPopup(errorCode, this::onDialogChoice);
        }

        @Override
        public void onKidzOverloadError() {
            // The overload path calls super and shows the overload popup. It does not dismiss the
            // loading dialog itself.
            super.onKidzOverloadError();
            activity.showOverloadErrorPopup();
        }

        @Override
        public void onKidzResponse(Object response) {
            activity.dismissLoadingDialog();
            ChildListInfo childListInfo = (ChildListInfo) response;
            ArrayList<ChildProfile> arrayList = childListInfo.mChildList;
            if (arrayList == null || arrayList.size() == 0) {
                PrefManager.getInstance(activity).setTotalChildInfo(null);
                PrefManager.getInstance(activity.mContext).setCurrentChildInfo(null);
            }
            // The full list is stored, and then the related children are read back from it through
            // ChildListInfo.getRelatedChild.
            PrefManager.getInstance(activity).setTotalChildInfo(childListInfo);
            ChildProfile currentChildInfo = PrefManager.getInstance(activity).getCurrentChildInfo();
            ChildListInfo relatedChild = ChildListInfo.getRelatedChild(activity.mContext);
            if (relatedChild.mChildList.size() > 0) {
                int i = 0;
                // Member type 2 is set when related children exist and 1 when they do not. onClick
                // and onMenuItemSelected read this session state.
                SessionStore.getStore(activity.mContext).setMemberType(2);
                // Searches for the stored current child among the related children and falls back
                // to index 0 when none matches. With [c1, c2] and current c2, i ends at 1. With no
                // current child the loop runs to the end and c1 is chosen.
                while (true) {
                    if (i >= relatedChild.mChildList.size()) {
                        i = 0;
                        break;
                    }
                    if (currentChildInfo != null && relatedChild.mChildList.get(i).mId.equals(currentChildInfo.mId)) break;
                    i++;
                }
                PrefManager.getInstance(activity.mContext).setCurrentChildInfo(relatedChild.mChildList.get(i));
                // The alarm is updated only on the branch that chose a current child.
                AlmeNiaReceiver.updateAlarm(activity.mContext);
            } else {
                SessionStore.getStore(activity.mContext).setMemberType(1);
            }
            // The title bar, listeners on the event bus, the fragment's login state and the layout
            // are all refreshed from the new child data. The layout pass then starts home-card and
            // child-log requests again.
            activity.titleBarLayout.onChildModeEnabled();
            EventBus.getInstance().post(EventNames.updateChildListEvent, null);
            activity.fragment.refreshLoginState();
            activity.applyLoginStateLayout();
        }
    }

    static class HomeCardCallback extends KidzResponseCallback<ApiResponse> {
        final ParentsFullMenuActivity activity;
        /**
         * The same list object that updateHomeCards sent, kept so the retry button resends those
         * codes.
         */
        final ArrayList codes;

        HomeCardCallback(ParentsFullMenuActivity parentsFullMenuActivity, ArrayList arrayList) {
            super();
            this.activity = parentsFullMenuActivity;
            this.codes = arrayList;
        }

        private void onDialogChoice(ArrayList arrayList, DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            // Retry resends the kept codes, while any other choice finishes the activity.
            if (i == R.string.popup_alert_network_error_retry) {
                activity.showLoadingDialog();
                activity.updateHomeCards(arrayList);
            } else {
                activity.finish();
            }
        }

        @Override
        public void onKidzError(String errorCode, Object obj) {
            ParentsFullMenuActivity parentsFullMenuActivity = activity;
            parentsFullMenuActivity.dismissLoadingDialog();
            final ArrayList list = codes;
            parentsFullMenuActivity.showNetworkErrorPopup(errorCode,
                    (dialogInterface, i) -> onDialogChoice(list, dialogInterface, i));
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            activity.showOverloadErrorPopup();
        }

        @Override
        public void onKidzResponse(ApiResponse apiResponse) {
            activity.dismissLoadingDialog();
            // Parsed cards are handled by type. A phone-management card with data saves the mode
            // title text and state on the fragment and removes the MODE menu item. A location card
            // updates the top panel. Any other card type is ignored.
            for (HomeCardResponse homeCardResponse : CardListManager.getInstance().parseCards(activity.mContext, apiResponse.response)) {
                if (homeCardResponse instanceof PhoneManagementResponse) {
                    PhoneManagementResponse phoneManagementResponse = (PhoneManagementResponse) homeCardResponse;
                    if (phoneManagementResponse.data != null) {
                        activity.fragment.savedValueB = activity.getString(R.string.appointment_mode_use, phoneManagementResponse.data.modeTitle);
                        activity.fragment.savedValueC = phoneManagementResponse.data.modeState;
                        activity.fragment.removeMenuItem(MenuFragment.MenuType.MODE);
                    }
                } else if (homeCardResponse instanceof LocationCardResponse) {
                    activity.showLocationResult((LocationCardResponse) homeCardResponse);
                }
            }
        }
    }

    /**
     * Retry runs loadParentInfo again, which shows the loading dialog itself.
     */
    static class NoticeListCallback extends KidzResponseCallback<NoticeList> {
        final ParentsFullMenuActivity activity;

        NoticeListCallback(ParentsFullMenuActivity parentsFullMenuActivity) {
            super();
            this.activity = parentsFullMenuActivity;
        }

        private void onDialogChoice(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            if (i == R.string.popup_alert_network_error_retry) {
                activity.loadParentInfo();
            } else {
                activity.finish();
            }
        }

        @Override
        public void onKidzError(String errorCode, Object obj) {
            activity.dismissLoadingDialog();
            // No popup is shown on an activity that is already finishing. The loading dialog is
            // dismissed before this check either way.
            if (activity.isFinishing()) {
                return;
            }
            activity.showNetworkErrorPopup(errorCode, this::onDialogChoice);
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            activity.showOverloadErrorPopup();
        }

        @Override
        public void onKidzResponse(NoticeList noticeList) {
            activity.dismissLoadingDialog();
            if (activity.isFinishing()) {
                return;
            }
            // A null response keeps the previous notice list and badge.
            if (noticeList != null) {
                activity.noticeList = noticeList.notices;
                activity.updateNoticeBadge();
            }
        }
    }

    static class UserInfoCallback extends KidzResponseCallback<CoreDataResponse> {
        final ParentsFullMenuActivity activity;
        /**
         * Kept for the retry request and for building the per-child preference key in
         * onKidzResponse.
         */
        final String childId;

        UserInfoCallback(ParentsFullMenuActivity parentsFullMenuActivity, String childId) {
            super();
            this.activity = parentsFullMenuActivity;
            this.childId = childId;
        }

        private void onDialogChoice(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            if (i == R.string.popup_alert_network_error_retry) {
                activity.loadChildLocation(childId);
            } else {
                activity.finish();
            }
        }

        @Override
        public void onKidzError(String errorCode, Object obj) {
            activity.dismissLoadingDialog();
            if (activity.isFinishing()) {
                return;
            }
            activity.showNetworkErrorPopup(errorCode, this::onDialogChoice);
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            activity.showOverloadErrorPopup();
        }

        @Override
        public void onKidzResponse(CoreDataResponse coreDataResponse) {
            activity.dismissLoadingDialog();
            if (activity.isFinishing()) {
                return;
            }
            if (coreDataResponse != null) {
                // The response's string form is logged together with a prefix from
                // NEJni.callProcess.
                String message = NEJni.callProcess("") + coreDataResponse;
                ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), message);
                MenuFragment menuFragment = activity.fragment;
                PrefsHelper prefs = PrefsHelper.getInstance(activity.mContext);
                // The pairing key joins the childId with two NEJni.callProcess values. When no
                // value is stored, isParentsPaired reads as true.
                String pairedKey = this.childId + NEJni.callProcess("") + NEJni.callProcess("");
                boolean phoneUsageEnabled = true;
                menuFragment.isParentsPaired = prefs.getBoolean(pairedKey, true);
                // sirenEnabled changes only when an authorization status is present. It is true
                // when that status matches an NEJni.callProcess value, ignoring case.
                if (coreDataResponse.getAuthorizationStatus() != null) {
                    if (NEJni.callProcess("").equalsIgnoreCase(coreDataResponse.getAuthorizationStatus().getStatus())) {
                        activity.sirenEnabled = true;
                    } else {
                        activity.sirenEnabled = false;
                    }
                }
                // Each mode counts as present only when its object exists and its data is
                // non-blank. Free "x" with lock null gives true and false, so phoneUsageEnabled
                // becomes false.
                boolean hasFreeMode = (coreDataResponse.getFreeMode() == null || StringUtil.isNullOrBlank(coreDataResponse.getFreeMode().getData())) ? false : true;
                boolean hasLockMode = (coreDataResponse.getLockMode() == null || StringUtil.isNullOrBlank(coreDataResponse.getLockMode().getData())) ? false : true;
                ParentsFullMenuActivity parentsFullMenuActivity = activity;
                if (!hasFreeMode || !hasLockMode) {
                    phoneUsageEnabled = false;
                }
                parentsFullMenuActivity.phoneUsageEnabled = phoneUsageEnabled;
            }
        }
    }
}
