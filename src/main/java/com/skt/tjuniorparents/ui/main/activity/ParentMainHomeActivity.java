/*
 * Shows the home card list for the current child and reacts to pushes and bus events. Start-up
 * goes from onCreate to checkParentInfoAndIntro, which either runs setupScreen at once or first
 * routes away through request codes 3333 and 11235; setupScreen builds the views in init and
 * starts loading. Loading is a chain of network callbacks: requestChildInfo,
 * HomeToggleDialogHandler, optionally requestDeviceStatus and HomeDialogHandler, then
 * applyCardList, possibly saveCardSettings, then postHomeCardList and HomeItemRemoveHandler, which
 * builds or updates the adapter's cards. The handler classes read and write the package-private
 * titleBar and eventPopupShown fields.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.app.jni.NEJni;
import api.KidzApi;
import api.ServerConfig;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.home.card.CardConstants;
import app.home.card.CardListManager;
import app.home.card.CardSelectionState;
import app.home.parentcard.ParentHomeCardListAdapter;
import app.toast.UiHelper;
import app.ui.binding.ParentMainHomeBinding;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.NiceErrorUtil;
import com.skt.lib_commonmodule.network.params.homecard.ApiResponse;
import com.skt.lib_commonmodule.network.params.homecard.BannerCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.CardRef;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.InduceCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.MenuEditCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.ProfileCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeRemainDataCard;
import com.skt.lib_commonmodule.network.push.NotiUtil;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.home.HomeCardListView;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import event.bus.EventNames;
import home.HomeCallbackListener;
import home.HomeDialogButtonListener;
import login.SessionStore;
import parents.ParentsPreferences;
import analytics.Analytics;
import analytics.AnalyticsHelper;
import util2.ActivityStack;
import util2.MemberManager;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;

public class ParentMainHomeActivity extends ParentsBaseActivity implements PushOnUIChangeCallbacks {
    private final String logTag = NEJni.callProcess("");
    /**
     * 종료 confirm flag
     */
    private boolean exitPending = false;

    private HomeCardListView cardListView;
    private ParentHomeCardListAdapter cardAdapter;
    private CommParentBottomGNBMenu gnbMenu;
    CommParentTitleBarLayout titleBar;
    /**
     * Set by showEventPopup before its request and by HomeActionHandler when a popup is shown, and
     * cleared by HomeActionHandler on error. While it is true, showEventPopup sends nothing, so
     * its repeated calls from setupScreen and onActivityResult make only one request.
     */
    boolean eventPopupShown = false;

    private ParentMainHomeBinding binding;

    public static void onChildSelected(ParentMainHomeActivity activity, ChildProfile child) {
        activity.refreshHomeCards(child);
    }

    public static void onDialogClick(DialogInterface di, int whichButton) {
        di.dismiss();
    }

    /**
     * Appends one NEJni value when ServerConfig.apiServer differs, ignoring case, from an expected
     * value, and another when the Nice error server URL differs from its expected value. The toast
     * is shown only if at least one of them differs.
     */
    private void showServerWarning() {
        //점검서버 여부 확인, 현재 서버와 체크서버 비교
        String strServer = "";
        if (ServerConfig.apiServer.equalsIgnoreCase(NEJni.callProcess(""))) {
        } else {
            strServer += NEJni.callProcess("");
        }
        String strNiceServer = NiceErrorUtil.getNiceServerUrl(getApplicationContext(), isParents());
        if (NEJni.callProcess("").equalsIgnoreCase(strNiceServer)) {
        } else {
            strServer += NEJni.callProcess("");
        }
        if (!TextUtils.isEmpty(strServer)) {
            UiHelper.showShortToast(getApplicationContext(), strServer);
        }
    }

    /**
     * isToggle becomes HomeToggleDialogHandler's refresh flag, which decides whether device status
     * is requested again before the cards are applied.
     */
    void requestChildInfo( boolean isToggle) {
        showLoadingDialog();
        new KidzApi(this).getChildren(new HomeToggleDialogHandler(this, isToggle));
    }

    /**
     * cards may be null; HomeItemRemoveHandler keeps this same reference and uses it to choose
     * between updating the shown cards (non-null) and rebuilding them all (null).
     */
    void postHomeCardList( ArrayList<CardRef> cards) {
        new KidzApi(this).postHomeChildProfile(cards, new HomeItemRemoveHandler(this, cards));
    }

    /**
     * Badges come in the fixed order approve, request, battery. The first two appear when their
     * count is above zero, and the battery card when batteryOption is exactly "1". Example:
     * mApproveCnt 2, mRequestCnt 0 and batteryOption "1" give [approve with total 2, battery]. A
     * null childListInfo gives an empty list even when a child is set.
     */
    private ArrayList<HomeCardResponse> createBadgeCards(ChildProfile child, ChildListInfo childListInfo) {
        ArrayList<HomeCardResponse> badges = new ArrayList<>();

        if (childListInfo != null) {
            if (childListInfo.mApproveCnt > 0) badges.add(createApproveCard(childListInfo.mApproveCnt));
            if (childListInfo.mRequestCnt > 0) badges.add(createRequestCard(childListInfo.mRequestCnt));
            if (child != null && !StringUtil.isNullOrBlank(child.batteryOption) && child.batteryOption.equals("1")) {
                badges.add(createBatteryCard());
            }
        }

        return badges;
    }

    /**
     * Falls back to PrefManager's current child when no target is given. If isPushForCurrentDevice
     * holds, it only shows an info dialog and returns. Otherwise it adds the push data, and for
     * one page code the target child as well, to the intent, then routes with request code -1.
     */
    private void handlePushData(Intent intent, ChildProfile targetChild, PushData pushData) {
        ChildProfile dataOwner = (targetChild != null) ? targetChild : PrefManager.getInstance(this).getCurrentChildInfo();

        if (isPushForCurrentDevice(dataOwner, pushData)) {
            String message = getString(R.string.popup_not_support_device_main);
            PopupDialog dialog = new TextDialog(this, R.string.popup_title_text_info, message, new int[]{R.string.popup_alert_ok});
            dialog.setOnButtonClickListener(new HomeDialogButtonListener());
            dialog.show();
            return;
        }

        intent.putExtra(NEJni.callProcess(""), pushData);
        String pageCode = pushData.getPageCode();

        if (!StringUtil.isNullOrBlank(pageCode) && pageCode.equals(NEJni.callProcess(""))) {
            intent.putExtra(NEJni.callProcess(""), targetChild);
        }

        // Only FLAG_ACTIVITY_CLEAR_TASK is removed and the other flags are kept, because this same
        // incoming intent is what routeToPushPage receives.
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TASK);
        routeToPushPage(pageCode, intent, -1);
    }

    /**
     * init runs first because it creates the list view, adapter and title bar that the card
     * callbacks started from here later write to.
     */
    private void setupScreen() {
        init();
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        showEventPopup();
        handlePushIntent(getIntent());
        ImageUtil.deleteDebugLogs();
    }


    /**
     * Type two sessions skip the children request: the stored total child info is applied to the
     * session, and device status is requested. Every other session fetches the children list
     * without refresh.
     */
    private void loadInitialData() {
        if (SessionStore.getStore(mContext).isTypeTwo()) {
            // init() cleared the current child: chosen again from the known list, as the children answer does
            SessionStore.getStore(mContext).updateRelatedChild(PrefManager.getInstance(mContext).getTotalChildInfo());
            requestDeviceStatus();
            return;
        }
        requestChildInfo(false);
    }

    private void refreshHomeCards(ChildProfile child) {
        showLoadingDialog();
        applyCardList(null);
    }


    /**
     * HomeDialogHandler receives the answer and ends in applyCardList(null). No loading dialog is
     * shown here, so callers that want one show it first.
     */
    void requestDeviceStatus() {
        new KidzApi(this).getDeviceStatus(new HomeDialogHandler(this));
    }


    /**
     * With no current child, the cards go straight to postHomeCardList. With one, saveCardSettings
     * first sends setDeviceStatus, and HomeItemDialogHandler posts the cards afterwards. Both
     * paths end in HomeItemRemoveHandler, where a null list means a full rebuild and a non-null
     * list an in-place update.
     */
    void applyCardList( ArrayList<CardRef> cameraCards) {
        ChildProfile currentChild = PrefManager.getInstance(mContext).getCurrentChildInfo();

        if (currentChild == null) {
            postHomeCardList(cameraCards);
        } else {
            saveCardSettings(cameraCards);
        }
    }

    /**
     * These factories differ only by currentStep: request uses 2, approve 3, battery 6 and message
     * 7. onPushOnUIChange searches for step 7 so that it adds at most one message card.
     */
    private HomeCardResponse createApproveCard( int totalCount) {
        InduceCardResponse card = new InduceCardResponse();
        card.setCurrentStep(3);
        card.setTotalStep(totalCount);
        return card;
    }

    private HomeCardResponse createBatteryCard() {
        InduceCardResponse card = new InduceCardResponse();
        card.setCurrentStep(6);
        return card;
    }

    private HomeCardResponse createMessageCard() {
        InduceCardResponse card = new InduceCardResponse();
        card.setCurrentStep(7);
        return card;
    }

    private HomeCardResponse createRequestCard( int totalCount) {
        InduceCardResponse card = new InduceCardResponse();
        card.setCurrentStep(2);
        card.setTotalStep(totalCount);
        return card;
    }

    /**
     * Does nothing unless the intent carries PushData under a key from NEJni. When the push's cid
     * equals a known child's id, that child is selected by index and the children list is
     * reloaded. The push is then either shown as a notification dialog for one message code or
     * passed to handlePushData. With no match, the target child is null for one page code, else
     * the current child, else getFirstChild().
     */
    private void handlePushIntent(Intent pushIntent) {
        if (pushIntent == null) return;

        ChildListInfo totalChildInfo = PrefManager.getInstance(mContext).getTotalChildInfo();
        String PUSH_KEY = NEJni.callProcess("");

        if (!pushIntent.hasExtra(PUSH_KEY)) return;

        PushData receivedPush = (PushData) pushIntent.getSerializableExtra(PUSH_KEY);

        ChildProfile targetChild = null;

        if (totalChildInfo != null && totalChildInfo.mChildList != null) {
            for (int i = 0; i < totalChildInfo.mChildList.size(); i++) {
                String childId = totalChildInfo.mChildList.get(i).mId;
                String pushCid = receivedPush.getCid();

                if (!TextUtils.isEmpty(childId) && childId.equals(pushCid)) {
                    PrefManager.getInstance(mContext).selectChild(i);

                    // The reload is sent before the push is shown, so its answer and the dialog or
                    // page opened below proceed independently.
                    requestChildInfo(false);

                    if (NEJni.callProcess("").equals(receivedPush.mMessageCode)) {
                        NotiUtil.showNotiDialog(mContext, receivedPush.mMessageContent, receivedPush);
                        return;
                    }

                    targetChild = totalChildInfo.mChildList.get(i);
                    handlePushData(pushIntent, targetChild, receivedPush);
                    return;
                }
            }
        }

        String pageCode = receivedPush.getPageCode();
        if (NEJni.callProcess("").equals(pageCode)) {
            targetChild = null;
        } else if (PrefManager.getInstance(mContext).getCurrentChildInfo() != null) {
            targetChild = PrefManager.getInstance(mContext).getCurrentChildInfo();
        } else {
            targetChild = getFirstChild();
        }

        handlePushData(pushIntent, targetChild, receivedPush);
    }

    /**
     * The list is built in a fixed order: profile card, badge cards, cards parsed from the
     * response, an optional remaining-data card, then the menu-edit card. removeEmptyCards prunes
     * the list before the adapter takes it.
     */
    void buildHomeCards(ApiResponse apiResponse) {
        ArrayList<HomeCardResponse> cards = new ArrayList<>();
        ChildProfile currentChild = PrefManager.getInstance(mContext).getCurrentChildInfo();
        ChildListInfo childListInfo = PrefManager.getInstance(mContext).getTotalChildInfo();

        cards.add(new ProfileCardResponse());
        cards.addAll(createBadgeCards(currentChild, childListInfo));
        cards.addAll(CardListManager.getInstance().parseCards(mContext, apiResponse.response));

        // With a current child, the remaining-data card needs either a null id or a stored flag
        // that is true, and also an mDevice that is null or differs from an NEJni value. The
        // flag's key is the child id plus two NEJni values; HomeItemDialogHandler writes it, and
        // it reads as true when absent. Example: flag stored false gives no card; no flag stored
        // and mDevice differing adds the card.
        if (currentChild == null) {
            cards.add(new HomeRemainDataCard());
        } else if (currentChild.mId == null || PrefsHelper.getInstance(mContext).getBoolean(currentChild.mId + NEJni.callProcess("")
                + NEJni.callProcess(""), true)) {
            if (currentChild.mDevice == null
                    || !currentChild.mDevice.equals(NEJni.callProcess(""))) {
                cards.add(new HomeRemainDataCard());
            }
        }

        cards.add(new MenuEditCardResponse());
        CardListManager.getInstance().removeEmptyCards(cards);

        cardAdapter.setCards(cards);
    }

    /**
     * 광고카드는 갱신
     */
    void updateHomeCards(ApiResponse apiResponse) {
        // Each shown card is replaced by the first new card that matches it. Two banners match on
        // bannerData.cardIdx, and the new banner takes the old one's type before replaceItem. Any
        // other pair matches on equal getType and is written into the adapter's list and
        // refreshed. Shown cards with no match stay as they are, and unmatched new cards are not
        // added.
        ArrayList<HomeCardResponse> currentCards = cardAdapter.getCards();

        for (int i = 0; i < currentCards.size(); i++) {
            HomeCardResponse existingCard = currentCards.get(i);

            ArrayList<HomeCardResponse> newCards = CardListManager.getInstance().parseCards(mContext, apiResponse.response);

            for (HomeCardResponse newCard : newCards) {

                if (newCard instanceof BannerCardResponse && existingCard instanceof BannerCardResponse) {

                    BannerCardResponse newBannerCard =  (BannerCardResponse) newCard;
                    BannerCardResponse existingBannerCard = (BannerCardResponse) existingCard;

                    if (newBannerCard.bannerData.cardIdx.equals(existingBannerCard.bannerData.cardIdx)) {

                        newBannerCard.setType(existingBannerCard.getType());
                        cardListView.replaceItem(i, newCard);
                        break;
                    }
                } else {

                    if (existingCard.getType() == newCard.getType()) {

                        cardAdapter.getCards().set(i, newCard);
                        cardListView.refreshItem(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replays what CardSelectionState recorded, then resets it so the next resume does not replay
     * the same choice. A profile selection reloads children with refresh, and an all-cards
     * selection reloads device status. Otherwise new-card badges are marked, and a non-empty
     * selection is applied as an in-place update.
     */
    private void refreshCardsOnStart() {
        if (titleBar != null) titleBar.loadTalkBadge(this);

        if (CardSelectionState.getInstance().isProfileSelected()) {

            requestChildInfo(true);

        } else if (CardSelectionState.getInstance().isAllCardsSelected()) {

            showLoadingDialog();
            requestDeviceStatus();

        } else {
            ArrayList<CardRef> selectedCards = CardSelectionState.getInstance().getSelectedCards();

            markNewBadges(selectedCards);

            if (selectedCards != null && selectedCards.size() > 0) {
                applyCardList(selectedCards);
            }
        }

        CardSelectionState.getInstance().reset();
    }

    private void init() {
        cardListView = (HomeCardListView) findViewById(R.id.list_home_card);

        // The current child is cleared before loading. Until one is chosen again, applyCardList
        // takes the direct postHomeCardList path and buildHomeCards adds the remaining-data card.
        PrefManager.getInstance(this).setCurrentChildInfo(null);

        cardAdapter = new ParentHomeCardListAdapter(new ArrayList<>());
        cardListView.setAdapter(cardAdapter);

        titleBar = (CommParentTitleBarLayout) findViewById(R.id.titlebar);
        titleBar.setItems(4096);
        titleBar.setActivity(this);
        titleBar.setTitleWithStatusColor(com.skt.tjuniorparents.R.color.color_title_gray);
        titleBar.setScrollableView(cardListView);

        gnbMenu = (CommParentBottomGNBMenu) findViewById(R.id.gnb_menu);
        gnbMenu.setScrollableView(cardListView);
        gnbMenu.setFocusMenu(1);

        titleBar.setChildSelectListener(new HomeCallbackListener(this));

        loadInitialData();
    }

    /**
     * Marks shown cards whose cardInfo is in CardConstants.newCardList() as active and refreshes
     * them. An empty selection marks every such card; otherwise a type is marked only when no
     * selected CardRef carries it. Example: new types [A, B] with selection [B] mark only cards of
     * type A.
     */
    private void markNewBadges( ArrayList<CardRef> selectedCards) {
        if (selectedCards != null && selectedCards.size() == 0) {
            for (String newCardType : CardConstants.newCardList()) {

                ArrayList<HomeCardResponse> currentCards = cardAdapter.getCards();

                if (currentCards == null) return;

                for (int i = 0; i < currentCards.size(); i++) {
                    HomeCardResponse card = currentCards.get(i);
                    if (newCardType.equals(card.cardInfo)) {
                        card.active = true;
                        cardListView.refreshItem(i);
                    }
                }
            }
        } else {
            for (String newCardType : CardConstants.newCardList()) {
                boolean hasCardTypeInSelection = false;

                for (CardRef selectedCard : selectedCards) {
                    if (newCardType.equals(selectedCard.card)) {
                        hasCardTypeInSelection = true;
                        break;
                    }
                }

                if (!hasCardTypeInSelection) {
                    ArrayList<HomeCardResponse> allCards = cardAdapter.getCards();

                    for (int i = 0; i < allCards.size(); i++) {
                        HomeCardResponse card = allCards.get(i);
                        if (newCardType.equals(card.cardInfo)) {
                            card.active = true;
                            cardListView.refreshItem(i);
                        }
                    }
                }
            }
        }
    }

    private void saveCardSettings( ArrayList<CardRef> cameraCards) {
        showLoadingDialog();
        new KidzApi(this).setDeviceStatus(new HomeItemDialogHandler(this, cameraCards));
    }

    /**
     * Sends nothing until the user guide is finished. Guests and type one members each send two
     * events; others send one or two, depending on whether the current child's mDevice equals an
     * NEJni value.
     */
    private void trackLaunchAnalytics() {
        if (!isUserGuideFinish()) return;

        if (MemberManager.getInstance(this).isGuest()) {
            Analytics.sendEvent(NEJni.callProcess(""));
            Analytics.sendEvent(NEJni.callProcess(""));
            return;
        }

        if (MemberManager.getInstance(this).isTypeOne()) {
            Analytics.sendEvent(NEJni.callProcess(""));
            Analytics.sendEvent(NEJni.callProcess(""));
        } else {
            ChildProfile currentChild = PrefManager.getInstance(this).getCurrentChildInfo();
            if (currentChild != null && NEJni.callProcess("").equals(currentChild.mDevice)) {
                Analytics.sendEvent(NEJni.callProcess(""));
            } else {
                Analytics.sendEvent(NEJni.callProcess(""));
                Analytics.sendEvent(NEJni.callProcess(""));
            }
        }
    }


    private void showEventPopup() {
        if (MemberManager.getInstance(mContext).isGuest() || eventPopupShown || !isUserGuideFinish()) {
            return;
        }
        // The flag is set before the request, so a second call made while the answer is pending
        // returns early; only an error answer clears it.
        eventPopupShown = true;

        new KidzApi(this).getImagePopup(new HomeActionHandler(this));
    }

    private void showCoachMark() {
        if (MemberManager.getInstance(mContext).isGuest()) return;

        String COACH_MARK_KEY = NEJni.callProcess("");
        PrefsHelper preferences = PrefsHelper.getInstance(mContext);

        // The flag is written before the overlay appears, so the coach mark shows at most once
        // while that preference is kept, even if the screen closes with the overlay open.
        if (preferences.getBoolean(COACH_MARK_KEY, false)) return;

        Analytics.sendEvent(NEJni.callProcess(""));
        PrefsHelper.getInstance(mContext).putBoolean(COACH_MARK_KEY, true);

        binding.rlTutorial.setVisibility(View.VISIBLE);

        binding.ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                binding.rlTutorial.setVisibility(View.GONE);
            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (metrics != null) {
            String resolutionMessage = NEJni.callProcess("")
                    + metrics.widthPixels + NEJni.callProcess("")
                    + metrics.heightPixels;
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), resolutionMessage);

            // The image is chosen by height divided by width: 2.0 or more gives the flip image,
            // 1.3 or less the fold image, and anything between, or no metrics, the default.
            // Example: 1080×2340 gives about 2.17 (flip), 1080×1920 about 1.78 (default), and
            // width 1768 with height 2208 about 1.25 (fold).
            double screenRatio = (double) metrics.heightPixels / metrics.widthPixels;
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess("") + screenRatio);

            if (screenRatio >= 2.0) {
                binding.ivTutorial.setImageResource(R.drawable.p_tt_img_coachmark_hm_flip);
                return;
            } else if (screenRatio <= 1.3) {
                binding.ivTutorial.setImageResource(R.drawable.p_tt_img_coachmark_hm_fold);
                return;
            }
        }

        binding.ivTutorial.setImageResource(R.drawable.p_tt_img_coachmark_hm);
    }

    /**
     * Redirects when the guide is finished, parent info is set and the session is not type two:
     * the page opens with request code 3333 and true is returned. Otherwise setupScreen runs at
     * once and false is returned. After a redirect, onActivityResult routes 3333 onward with
     * 11235, and only that result runs setupScreen.
     */
    private boolean checkParentInfoAndIntro() {
        String debugMessage = NEJni.callProcess("")
                + ParentsPreferences.isParentInfo(this);
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), debugMessage);

        boolean shouldRedirect = isUserGuideFinish() &&
                ParentsPreferences.isParentInfo(this) &&
                !SessionStore.getStore(this).isTypeTwo();

        if (shouldRedirect) {
            Intent intent = new Intent();
            String targetPage = NEJni.callProcess("");
            routeToPushPage(targetPage, intent, 3333);
            return true;
        }

        setupScreen();
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The extra showEventPopup after a false result repeats the call setupScreen already made;
        // the eventPopupShown flag keeps this to one request.
        if (requestCode == 11234) {
            if (!checkParentInfoAndIntro()) {
                showEventPopup();
            }
            return;
        }

        // This ends the redirect chain. The popup is requested before setupScreen, so
        // setupScreen's own showEventPopup call is skipped by the flag.
        if (requestCode == 11235) {
            showEventPopup();
            setupScreen();
            return;
        }

        if (requestCode == 3333) {
            Intent nextIntent = new Intent();
            String targetPage = "";
            routeToPushPage(targetPage, nextIntent, 11235);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.setScreenName("");

        // The binding must be set as content before checkParentInfoAndIntro, because init finds
        // views with findViewById, and before showCoachMark, which uses the binding's fields.
        binding = ParentMainHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        startServiceGuide();

        checkParentInfoAndIntro();
        showServerWarning();
        setPushOnUIChangeCallbacks(this);

        showCoachMark();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms finish every activity in ActivityStack. The first press
        // sets exitPending, shows a toast and returns false without calling super, so the screen
        // stays; a Handler message clears the flag after 2000 ms. A second press inside that
        // window calls finishAll and then falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {
                // 종료하라는 신호
                ActivityStack.getInstance().finishAll();
            } else {
                exitPending = true;
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        exitPending = false;
                    }
                }.sendEmptyMessageDelayed(0, 2000);
                UiHelper.showLongToast(mContext, getString(R.string.toast_destroyed_app));
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        // A push reaching the running activity gets the same handling as the launch intent,
        // without rebuilding the screen.
        handlePushIntent(intent);
    }


    @Override
    public void onPushOnUIChange(PushData pushData) {
        // Ignores null data and guests. Any of a fixed set of message codes shows the update
        // button. One other code adds a message card unless a step 7 induce card is already
        // present; the adapter's list is copied and the copy is given to setCards.
        if (pushData == null || MemberManager.getInstance(mContext).isGuest()) return;

        String mc = pushData.mMessageCode;

        if (NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc) ||
                NEJni.callProcess("").equals(mc)) {
            showUpdateBtn(titleBar);
        } else if (NEJni.callProcess("").equals(mc)) {
            ArrayList<HomeCardResponse> cards = new ArrayList<>(cardAdapter.getCards());
            boolean hasMessageCard = false;
            for (HomeCardResponse card : cards) {
                if (card instanceof InduceCardResponse && 7 == ((InduceCardResponse) card).currentStep) {
                    hasMessageCard = true;
                    break;
                }
            }
            if (!hasMessageCard) {
                ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
                // Math.min(1, size) puts the message card right after the first card, or at index
                // 0 when the list is empty.
                cards.add(Math.min(1, cards.size()), createMessageCard());
                cardAdapter.setCards(cards);
            }
        }
    }

    @Override
    public void onReceiveEvent(Object... args) {
        // args[0] is read directly, so at least one argument is required. A
        // changeChildFromProfileEvent name, or PushData with one of five message codes, reloads
        // the children with refresh.
        if (MemberManager.getInstance(this).isGuest()) return;

        if (args[0] instanceof String && EventNames.changeChildFromProfileEvent.equals(args[0])) {
            requestChildInfo( true);
        }

        if (args[0] instanceof PushData) {
            PushData pushData = (PushData) args[0];
            String mc = pushData.mMessageCode;

            if (NEJni.callProcess("").equals(mc) ||
                    NEJni.callProcess("").equals(mc) ||
                    NEJni.callProcess("").equals(mc) ||
                    NEJni.callProcess("").equals(mc) ||
                    NEJni.callProcess("").equals(mc)) {

                    requestChildInfo( true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        refreshCardsOnStart();

        trackLaunchAnalytics();
    }

    @Override
    public void onUpdateButton() {
        // For non-guests, the refresh reload goes through device status to applyCardList(null), so
        // buildHomeCards rebuilds every card.
        hideUpdatebtn();
        if (!MemberManager.getInstance(mContext).isGuest()) {
            requestChildInfo( true);
        }
    }
}
