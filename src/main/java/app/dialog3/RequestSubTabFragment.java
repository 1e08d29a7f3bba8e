/*
 * Shows a paged list of either incoming requests or message-box entries, chosen once by the
 * SUB_TYPE_KEY argument, and turns taps on request cards into server calls and popups. Pages flow
 * from loadRequests or loadMessageBox into MessageBoxCallback. It keeps only items whose type
 * names a SettingCategory constant, appends them to the one adapter that exists, and stores the
 * last server item's registration date in lastRegDate as the cursor for the next page. Taps reach
 * onItemSelected, which opens a link, hands a PushData to the host, or fetches request details and
 * shows a popup. The popup's button listener calls back into a handle method and then the answer
 * API. onResume clears the list and reloads from the first page, so each return to the screen
 * starts over.
 */
package app.dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.Analytics;
import app.binding.ReqSubTabBinding;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.res.StringRes;
import app.scroll.ItemCallback;
import app.scroll.LoadMoreScrollListener;
import app.scroll.ToggleCallback;
import app.toast.UiHelper;
import api.KidzApi;
import notification.tab.CardPagerAdapter;
import popup2.AppTimePopup;
import popup2.AppTimeRecommendPopup;
import popup2.ModeSettingPopup;
import popup2.UseAppPopup;
import popup2.UseAppRecommendPopup;
import preferences.SettingCategory;
import ui.decor.BottomSpaceDecoration;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.EmoticonData;
import com.skt.lib_commonmodule.network.params.MessageBox;
import com.skt.lib_commonmodule.network.params.MessageData;
import com.skt.lib_commonmodule.network.params.MessageItem;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Acts as the ItemCallback of whichever CardPagerAdapter initAdapters builds, so card taps arrive
 * in onItemSelected together with a ToggleCallback for that card.
 */
public class RequestSubTabFragment extends BaseBindingFragment<ReqSubTabBinding> implements ItemCallback {
    /**
     * Routes a tap by landing type first, then by message type. R002 opens mLandingUrl with
     * ACTION_VIEW. P020 and P012 fetch request details before a popup. P028 asks for a
     * mode-setting answer. Any other type becomes a PushData for the host. A tapped item that is
     * not a MessageData, including null, only toggles the card.
     */
    @Override
    public void onItemSelected(Object item, ToggleCallback runnable) {
        if (item instanceof MessageData) {
            MessageData req = (MessageData) item;
            if ("R002".equals(req.mLandingType)) {
                if (runnable != null) {
                    runnable.onToggle(true);
                }

                String url = req.mLandingUrl;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                commonActivity.startActivity(i);
            } else {
                if ("P020".equals(req.mType) || "P012".equals(req.mType)) {
                    acceptRequest(req, runnable);
                } else if ("P028".equals(req.mType)) {
                    // The child name is found by matching each stored profile id against
                    // mRequestId. If several match, the last one wins; an empty name means no
                    // paired child was found.
                    String childName = "";

                    for (ChildProfile profile : PrefManager.getInstance(getContext()).getTotalChildInfo().mChildList) {
                        if (profile.mId.equals(req.mRequestId)) {
                            childName = profile.mChildName;
                        }
                    }

                    // Without a matching child the card is not toggled and no request is sent.
                    // Only a toast is shown, and nothing at all if the fragment is detached.
                    if (!StringUtil.isNullOrBlank(childName)) {
                        showModeSettingDialog(req.mRequestId, req.mContentId, childName, runnable);
                    } else {
                        Context context = getContext();
                        if (context != null) {
                            UiHelper.showShortToast(context, getString(StringRes.message_toast_mode_setting_for_ios_not_pairing_child));
                        }
                    }
                } else {
                    // The card is toggled before the push is handed over, so its state changes
                    // whatever the host does with the push.
                    if (runnable != null) {
                        runnable.onToggle(true);
                    }

                    PushData data = buildPushData(req);
                    host.onPushReceived(data);
                }
            }
        } else {
            if (runnable != null) {
                runnable.onToggle(true);
            }
        }
    }

    /**
     * P020 uses the fixed code P_MD_01_08 in place of mLandingCode, and the content id is copied
     * from the card. The child id comes from mContentId for P016 and from mRequestId for every
     * other type. Example: a P016 card with content id c1 and request id r1 yields child id c1; a
     * P012 card with the same ids yields r1.
     */
    @NonNull
    private PushData buildPushData(MessageData req) {
        PushData data;
        if ("P020".equals(req.mType)) {
            data = new PushData("P_MD_01_08");
        } else {
            data = new PushData(req.mLandingCode);
        }

        data.mMessageType = req.mType;
        data.mMessageDetail.mContentId = req.mContentId;
        if ("P016".equals(data.mMessageType)) {
            data.setChildId(req.mContentId);
        } else {
            data.setChildId(req.mRequestId);
        }
        return data;
    }

    private final String tag = "RequestSubTabFragment";

    /**
     * Which list is shown, read from the arguments in initAdapters. 0 is the request list and 1
     * the message box, matching typeRequest and typeMessageBox.
     */
    private int subType;
    /**
     * Both fields are final with a constant initializer, which makes them compile-time constants;
     * that is what lets MessageBoxCallback's switch use them as case labels.
     */
    private final int typeRequest = 0;
    private final int typeMessageBox = 1;
    /**
     * Only the adapter matching subType is created and the other stays null, so code that touches
     * an adapter goes through a subType check first.
     */
    private CardPagerAdapter<MessageData> requestAdapter;
    private CardPagerAdapter<MessageItem> messageBoxAdapter;
    private LinearLayoutManager layoutManager;
    private LoadMoreScrollListener loadMoreHelper;
    private BottomSpaceDecoration itemDecoration;
    /**
     * Sent with both list requests as the menu identifier.
     */
    private final String menuId = "8";
    /**
     * Server total read from the first response that carries one. The value -1 means not read yet;
     * only resetSelection sets it back.
     */
    private int totalCount = -1;
    /**
     * Paging cursor: the mRegDate of the last server item of the latest non-empty page. An empty
     * or null value makes the load methods request the first page using the current
     * server-adjusted time.
     */
    private String lastRegDate = "";

    public RequestSubTabFragment() {
    }

    /**
     * The subType travels in the arguments Bundle, which the framework restores when it re-creates
     * the fragment.
     */
    public static RequestSubTabFragment newInstance(int subType) {
        RequestSubTabFragment fragment = new RequestSubTabFragment();
        Bundle args = new Bundle();
        args.putInt("SUB_TYPE_KEY", subType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapters();
    }

    private void initAdapters() {
        // A subType other than 0 or 1 builds neither adapter.
        if (getArguments() != null) {
            subType = getArguments().getInt("SUB_TYPE_KEY");
            if (subType == 0) {
                requestAdapter = new CardPagerAdapter<>(4000, this);
            } else if (subType == 1) {
                messageBoxAdapter = new CardPagerAdapter<>(4000, this);
            }
        }

        // The layout manager and scroll listener built here are replaced in setupRecyclerView, and
        // only those are attached to the RecyclerView. The item decoration built here is the one
        // that gets attached.
        layoutManager = new LinearLayoutManager(getContext());
        itemDecoration = new BottomSpaceDecoration(getContext());
        loadMoreHelper = new LoadMoreScrollListener(layoutManager, new LoadMoreCallback());
    }

    @Override
    protected ReqSubTabBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ReqSubTabBinding.inflate(inflater, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Load-more is switched off while paused; MessageBoxCallback switches it back on when the
        // next non-empty page arrives.
        loadMoreHelper.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume drops the cursor and the current cards, then loads the first page again.
        // totalCount is left untouched.
        lastRegDate = "";
        if (subType == typeMessageBox) {
            messageBoxAdapter.clearItems();
            loadMessageBox(null);
        } else if (subType == typeRequest) {
            requestAdapter.clearItems();
            loadRequests(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    /**
     * Attaches whichever adapter initAdapters built. A fresh layout manager and load-more listener
     * are then stored in the fields, so later setEnabled and setPreviousTotal calls reach the
     * listener attached to this view.
     */
    private void setupRecyclerView() {
        if (requestAdapter != null) {
            binding.recyclerView.setAdapter(requestAdapter);
        } else if (messageBoxAdapter != null) {
            binding.recyclerView.setAdapter(messageBoxAdapter);
        }

        layoutManager = new LinearLayoutManager(getContext());
        loadMoreHelper = new LoadMoreScrollListener(layoutManager, new LoadMoreCallback());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.addOnScrollListener(loadMoreHelper);
        // The host also receives the RecyclerView to hook its own scroll handling onto it.
        host.setGnbScrollListener(binding.recyclerView);
    }

    /**
     * Shows the loading dialog, then requests a message-box page after lastDate. A null or blank
     * lastDate is replaced by the server-adjusted current time formatted by DateUtil, which is how
     * the first page is requested. MessageBoxCallback hides the dialog on both response and error.
     */
    private void loadMessageBox(String lastDate) {
        commonActivity.showLoadingDialog();
        String query = StringUtil.isNullOrBlank(lastDate)
                ? DateUtil.formatTimestamp(DateTimeUtils.getServerTimeOffset(commonActivity))
                : lastDate;
        new KidzApi(commonActivity).updateChildCount(
                new MessageBoxCallback(),
                sessionId,
                "M001",
                menuId,
                query
        );
    }

    /**
     * Requests the page after lastRegDate for the list shown; load-more scrolling comes through
     * here.
     */
    private void reloadCurrentList() {
        if (subType == typeMessageBox) {
            loadMessageBox(lastRegDate);
        } else if (subType == typeRequest) {
            loadRequests(lastRegDate);
        }
    }

    /**
     * Uses the same cursor rule as loadMessageBox but calls sendCountDate, without the session id
     * or the M001 code. The reply goes to the same MessageBoxCallback, which picks the
     * request-list field by subType.
     */
    private void loadRequests(String lastDate) {
        commonActivity.showLoadingDialog();
        String query = StringUtil.isNullOrBlank(lastDate)
                ? DateUtil.formatTimestamp(DateTimeUtils.getServerTimeOffset(commonActivity))
                : lastDate;
        new KidzApi(commonActivity).sendCountDate(
                new MessageBoxCallback(),
                menuId,
                query
        );
    }

    /**
     * Fetches details for the tapped card by its request and content ids. RequestResponseCallback
     * chooses the popup from the result, and its retry button calls this again with the same card.
     */
    private void acceptRequest(final MessageData req, final ToggleCallback runnable) {
        commonActivity.showLoadingDialog();

        new KidzApi(commonActivity).getGiftDetail(
                req.mRequestId,
                req.mContentId,
                new RequestResponseCallback(req, runnable)
        );
    }

    /**
     * The answer is sent only when the detail's mAcceptability is blank. A non-blank value is
     * handled like the server's TJ_4010016 reply in AppRequestCallback: the card is toggled and
     * the duplicate popup shown, with no server call.
     */
    private void sendAppRequest(EmoticonData data, String emoticon, ToggleCallback runnable) {
        if (StringUtil.isNullOrBlank(data.mAcceptability)) {
            commonActivity.showLoadingDialog();

            new KidzApi(commonActivity.mContext).respondToRequest(
                    data.mId,
                    data.mModeIdx,
                    data.mIdx,
                    emoticon,
                    new AppRequestCallback(data, emoticon, runnable)
            );
        } else {
            runnable.onToggle(true);
            showDuplicateError();
        }
    }

    /**
     * Opened for P020 details whose emoticon is blank. Both buttons go through
     * TimeSettingDialogListener to handleTimePopupResult. Nothing is shown if the fragment is
     * detached.
     */
    private void showTimeSettingPopup(final EmoticonData data,
                                      final MessageData req,
                                      final ToggleCallback runnable) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new AppTimePopup(
                context,
              data,
                getString(StringRes.notification_app_time_popup_title),
                new int[]{
                        StringRes.notification_use_app_popup_close,
                        StringRes.notification_app_time_popup_set_time
                },
                new TimeSettingDialogListener(
                        this,
                        data,
                        req,
                        runnable
                )
        ).show();
    }

    /**
     * Opened for P020 details with a non-blank emoticon. Clicks go through ResponseDialogListener
     * and end in handleTimePopupResult, the same as the setting popup.
     */
    private void showTimeSelectPopup(final EmoticonData data,
                                     final MessageData req,
                                     final ToggleCallback runnable) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new AppTimeRecommendPopup(
                context,
                data,
                getString(StringRes.notification_app_time_popup_title),
                new int[]{
                        StringRes.notification_use_app_popup_close,
                        StringRes.notification_app_time_popup_set_time
                },
                new ResponseDialogListener(
                        this,
                        data,
                        req,
                        runnable
                )
        ).show();
    }

    /**
     * Opened for non-P020 details with a blank emoticon. Clicks go through RequestDialogListener
     * and handleAppPopupClick to handleAppPopupResult.
     */
    private void showAppSelectPopup(final EmoticonData data, final ToggleCallback runnable) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new UseAppPopup(
                context,
                getString(StringRes.notification_use_app_popup_title),
                new int[]{
                        StringRes.notification_use_app_popup_reject,
                        StringRes.notification_use_app_popup_accept
                },
                data,
                new RequestDialogListener(
                        this,
                        data,
                        runnable
                )
        ).show();
    }

    /**
     * Opened for non-P020 details with a non-blank emoticon. Clicks go through
     * AppPopupCancelDialogListener and end in handleAppPopupResult.
     */
    private void showRejectPopup(final EmoticonData data, final ToggleCallback runnable) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new UseAppRecommendPopup(
                context,
                getString(StringRes.notification_use_app_popup_title),
                new int[]{
                        StringRes.notification_use_app_popup_reject,
                        StringRes.notification_use_app_popup_accept
                },
                data,
                new AppPopupCancelDialogListener(
                        this,
                        data,
                        runnable
                )
        ).show();
    }

    /**
     * requestIndex carries the card's mContentId. The title is a fixed literal rather than a
     * resource. The click goes through ItemDialogListener to confirmModeSetting, together with the
     * context captured here.
     */
    private void showModeSettingDialog(final String requestId,
                                       final String requestIndex,
                                       final String childName,
                                       final ToggleCallback runnable) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        new ModeSettingPopup(
                context,
                "모드별 앱 설정 요청",
                childName,
                new int[]{
                        StringRes.notification_use_app_popup_reject,
                        StringRes.notification_use_app_popup_accept
                },
                new ItemDialogListener(
                        this,
                        runnable,
                        context,
                        requestId,
                        requestIndex
                )
        ).show();
    }

    /**
     * The card is toggled before the request is sent, so it changes even if the call fails. Only
     * the accept button's resource id counts as acceptance; any other id sends 0. The matching
     * fixed label goes to ModeSettingCallback for the success toast.
     */
    private void confirmModeSetting(ToggleCallback runnable, Context context, String requestId, String requestIndex, DialogInterface dialogInterface, int i) {
        runnable.onToggle(true);

        boolean isAccept = StringRes.notification_use_app_popup_accept == i;
        String acceptability = isAccept ? "1" : "0";
        String modeName = isAccept ? "수락" : "거절";

        new KidzApi(context).updateChildRequest(
                requestId,
                requestIndex,
                acceptability,
                new ModeSettingCallback(this, context, modeName)
        );
    }

    /**
     * Handles OK on the duplicate popup: it rebuilds the request list from the first page, then
     * closes the popup.
     */
    private void onResetClick(DialogInterface dialog, int which) {
        resetSelection();
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Ends both time popups. i is compared with the set-time string resource id, so any other
     * value, including close, only records the close event. On set-time, a PushData whose content
     * id is emoticon, the package name passed by createRequestListener, goes to the host. The card
     * is toggled and the popup dismissed in both cases.
     */
    private void handleTimePopupResult(ToggleCallback runnable,
                                       MessageData req,
                                       String emoticon,
                                       DialogInterface dialogInterface,
                                       int i) {
        runnable.onToggle(true);

        String event = "";
        if (i == StringRes.notification_app_time_popup_set_time) {
            event = "AR_REQ_Time_Setting_Touch";
            PushData data = buildPushDataWithContent(req, emoticon);
            host.onPushReceived(data);
        } else {
            event = "AR_REQ_Time_Close_Touch";
        }

        Analytics.sendEvent(event);
        dialogInterface.dismiss();
    }

    private void handleRequestPickClick(EmoticonData data,
                                        MessageData req,
                                        ToggleCallback runnable,
                                        DialogInterface dialogInterface,
                                        int i) {
        // Builds a TimePopupResultDialogListener with the detail's package name and invokes it at
        // once, so the click lands in handleTimePopupResult.
        PopupDialog.DialogClickListener listener = createRequestListener(data.mPackageName, req, runnable);
        listener.onClick(dialogInterface, i);
    }

    private void handleRequestDeleteClick(EmoticonData data,
                                          MessageData req,
                                          ToggleCallback runnable,
                                          DialogInterface dialogInterface,
                                          int i) {
        // Routes exactly like handleRequestPickClick; the two differ only in which popup's
        // listener calls them.
        PopupDialog.DialogClickListener listener = createRequestListener(data.mPackageName, req, runnable);
        listener.onClick(dialogInterface, i);
    }

    /**
     * Both app popups end in handleAppPopupResult through AppPopupResultDialogListener.
     */
    private void handleAppPopupClick(EmoticonData req,
                                     ToggleCallback runnable,
                                     DialogInterface dialogInterface,
                                     int i) {
        // Builds an AppPopupResultDialogListener and invokes it immediately with the same dialog
        // and button.
        PopupDialog.DialogClickListener listener = createAppPopupListener(req, runnable);
        listener.onClick(dialogInterface, i);
    }

    /**
     * The accept resource id maps to answer 1 and the confirm event; every other id maps to 0 and
     * the reject event. The event is sent even when sendAppRequest skips the server call because
     * the request was already answered.
     */
    private void handleAppPopupResult(EmoticonData req,
                                      ToggleCallback runnable,
                                      DialogInterface dialogInterface,
                                      int i) {
        String emoticon;
        String event;
        if (i == StringRes.notification_use_app_popup_accept) {
            emoticon = "1";
            event = "AR_REQ_APP_Confirm_Click";
        } else {
            emoticon = "0";
            event = "AR_REQ_APP_Reject_Click";
        }

        sendAppRequest(req, emoticon, runnable);
        Analytics.sendEvent(event);
    }

    private void handleAppPopupCancelClick(EmoticonData req,
                                           ToggleCallback runnable,
                                           DialogInterface dialogInterface,
                                           int i) {
        // Routes exactly like handleAppPopupClick; the recommend popup uses this path.
        PopupDialog.DialogClickListener listener = createAppPopupListener(req, runnable);
        listener.onClick(dialogInterface, i);
    }

    private PopupDialog.DialogClickListener createAppPopupListener(EmoticonData data, ToggleCallback runnable) {
        return new AppPopupResultDialogListener(this, data, runnable);
    }

    /**
     * Callers pass the detail's mPackageName as emoticon. It becomes the push content id in
     * handleTimePopupResult.
     */
    private PopupDialog.DialogClickListener createRequestListener(String emoticon,
                                                                  MessageData req,
                                                                  ToggleCallback runnable) {
        return new TimePopupResultDialogListener(this, runnable, req, emoticon);
    }

    @NonNull
    private PushData buildPushDataWithContent(MessageData req, String emoticon) {
        PushData data;
        if ("P020".equals(req.mType)) {
            data = new PushData("P_MD_01_08");
        } else {
            data = new PushData(req.mLandingCode);
        }

        data.mMessageType = req.mType;
        data.mMessageDetail.mContentId = emoticon;
        if ("P016".equals(data.mMessageType)) {
            data.setChildId(req.mContentId);
        } else {
            data.setChildId(req.mRequestId);
        }
        return data;
    }

    /**
     * 앱별 사용 요청 및 추천에 대한 포스트 응답 처리
     */
    class AppRequestCallback extends KidzResponseCallback<Object> {
        /**
         * The sent detail and answer are kept so that the retry button resends the identical
         * request.
         */
        private final EmoticonData appRequest;
        private final String choice;
        private final ToggleCallback callback;

        public AppRequestCallback(EmoticonData appRequest, String choice, ToggleCallback callback) {
            this.appRequest = appRequest;
            this.choice = choice;
            this.callback = callback;
        }

        @Override
        public void onKidzResponse(Object response) {
            // Hides the loading dialog and toggles the card, then shows a toast. Choice 1 gives
            // the accept toast and any other value the reject toast.
            super.onKidzResponse(response);
            commonActivity.dismissLoadingDialog();

            callback.onToggle(true);

            // 앱 추천 및 사용요청 후 Toast 메시지 노출
            int messageId = choice.equals("1")
                    ? StringRes.notification_use_app_popup_accept_toast
                    : StringRes.notification_use_app_popup_reject_toast;
            UiHelper.showShortToastRes(commonActivity.mContext, messageId);
        }

        @Override
        public void onKidzError(String event, Object data) {
            // After the base handler runs, two known codes toggle the card and show an OK-only
            // alert. Any other code shows the network popup, whose retry resends the same answer
            // without toggling the card.
            super.onKidzError(event, data);
            commonActivity.dismissLoadingDialog();


            // The duplicate code toggles the card and shows only the duplicate popup.
            if ("TJ_4010016".equals(event)) {
                callback.onToggle(true);
                showDuplicateError();
                return;
            }

            if ("TJ_4120018".equals(event)) { // 자녀 앱 정보가 없습니다.
                callback.onToggle(true);

                showAlertDialog(getString(StringRes.notification_delete_app_error_message), null);
            } else if ("TJ_4000001".equals(event)) {
                callback.onToggle(true);

                showAlertDialog(getString(StringRes.notification_delete_relationship_error_message), null);
            } else {
                commonActivity.showNetworkErrorPopup(
                        event,
                        new ButtonClickListenerA(this)
                );
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();

            // When the activity is gone or finishing, no popup is shown and the overload is only
            // logged.
            if (commonActivity == null || commonActivity.isFinishing()) {
                ZemCrashlyticsLog.logInfo("RequestSubTabFragment", "TJ_8000000");
            } else {
                commonActivity.showOverloadErrorPopup();
            }
        }

        /**
         * Only the retry button id resends; every button closes the popup.
         */
        private void onRetryClick(DialogInterface dialogInterface, int i) {
            if (i == StringRes.popup_alert_network_error_retry) {
                sendAppRequest(appRequest, choice, callback);
            }
            dialogInterface.dismiss();
        }
    }

    /**
     * 요청 상세 정보 응답 처리
     */
    class RequestResponseCallback extends KidzResponseCallback<EmoticonData> {
        /**
         * The tapped card is kept so that the retry can pass it to acceptRequest.
         */
        private final MessageData request;
        private final ToggleCallback callback;

        public RequestResponseCallback(MessageData request, ToggleCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onKidzResponse(EmoticonData response) {
            super.onKidzResponse(response);
            commonActivity.dismissLoadingDialog();

            // A null detail only hides the loading dialog: no popup is shown and the card is not
            // toggled.
            if (response != null) {
                // P020 gets a time popup and every other type an app popup. A blank emoticon picks
                // showTimeSettingPopup or showAppSelectPopup; a non-blank one picks
                // showTimeSelectPopup or showRejectPopup.
                if ("P020".equals(request.mType)) {
                    if (StringUtil.isNullOrBlank(response.emoticon)) {
                        showTimeSettingPopup(
                                response,
                                request,
                                callback
                        );
                    } else {
                        showTimeSelectPopup(
                                response,
                                request,
                                callback
                        );
                    }
                } else {
                    if (StringUtil.isNullOrBlank(response.emoticon)) {
                        showAppSelectPopup(
                                response,
                                callback
                        );
                    } else {
                        showRejectPopup(
                                response,
                                callback
                        );
                    }
                }
            }
        }

        @Override
        public void onKidzError(String event, Object data) {
            // Handles the same two known codes as AppRequestCallback but has no duplicate-code
            // branch. Any other code offers a retry that fetches the detail again.
            super.onKidzError(event, data);
            commonActivity.dismissLoadingDialog();


            if ("TJ_4120018".equals(event)) { // 자녀 앱 정보가 없습니다.
                callback.onToggle(true);

                showAlertDialog(getString(StringRes.notification_delete_app_error_message), null);
            } else if ("TJ_4000001".equals(event)) {
                callback.onToggle(true);

                showAlertDialog(getString(StringRes.notification_delete_relationship_error_message), null);
            } else {
                commonActivity.showNetworkErrorPopup(
                        event,
                        new ButtonClickListenerB(this)
                );
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();

            if (commonActivity == null || commonActivity.isFinishing()) {
                ZemCrashlyticsLog.logInfo("RequestSubTabFragment", "TJ_8000000");
            } else {
                commonActivity.showOverloadErrorPopup();
            }
        }

        private void onRetryClick(DialogInterface dialogInterface, int i) {
            if (i == StringRes.popup_alert_network_error_retry){
                acceptRequest(
                        request,
                        callback
                );
            }
            dialogInterface.dismiss();
        }
    }

    /**
     * 메시지함 정보 응답 처리
     */
    class MessageBoxCallback extends KidzResponseCallback<MessageBox> {
        @Override
        public void onKidzResponse(MessageBox response) {
            // The loading dialog is hidden first. If the view is gone (binding is null), the page
            // is dropped and the cursor stays where it was.
            commonActivity.dismissLoadingDialog();
            if (binding == null) {
                return;
            }

            if (response != null) {
                // totalCount is read once, until resetSelection clears it, and seeds the load-more
                // listener's previous total.
                if (totalCount == -1) {
                    if (!StringUtil.isNullOrBlank(response.mTotalCount)) {
                        totalCount = Integer.parseInt(response.mTotalCount);
                        loadMoreHelper.setPreviousTotal(totalCount);
                    }
                }

                // An item is kept only when its mType equals the name of a SettingCategory
                // constant. The name list is rebuilt on every response.
                List<String> container = Arrays.stream(SettingCategory.values())
                        .map(SettingCategory::name)
                        .collect(Collectors.toList());
                boolean addable = true;
                int total = 0;

                switch (subType) {
                    case typeRequest:
                        ArrayList<MessageData> reqItems = new ArrayList<>();
                        if (response.mReqMessageBoxList != null) {
                            for (MessageData item : response.mReqMessageBoxList) {
                                if (container.contains(item.mType)) {
                                    reqItems.add(item);
                                }
                            }
                        }

                        // Load-more is turned off only when the server page itself is empty. A
                        // page whose items were all filtered out still moves the cursor.
                        addable = response.mReqMessageBoxList != null && !response.mReqMessageBoxList.isEmpty();
                        if (addable) {
                            requestAdapter.addItems(reqItems);
                            // Example: if a page holds three server items and the second has an
                            // unlisted type, two cards are added and lastRegDate becomes the third
                            // item's date.
                            lastRegDate = response.mReqMessageBoxList.get(response.mReqMessageBoxList.size() - 1).mRegDate;
                        }
                        // The total counts every card in the adapter, not only those from this
                        // page.
                        total = requestAdapter.getItemCount();
                        break;
                    case typeMessageBox:
                        ArrayList<MessageItem> msgItems = new ArrayList<>();
                        if (response.mMessageBoxList != null) {
                            for (MessageItem item : response.mMessageBoxList) {
                                if (container.contains(item.mType)) {
                                    msgItems.add(item);
                                }
                            }
                        }

                        // Same rule as the request list: only an empty or missing server page
                        // turns load-more off.
                        addable = response.mMessageBoxList != null && !response.mMessageBoxList.isEmpty();
                        if (addable) {
                            messageBoxAdapter.addItems(msgItems);
                            lastRegDate = response.mMessageBoxList.get(response.mMessageBoxList.size() - 1).mRegDate;
                        }
                        total = messageBoxAdapter.getItemCount();
                        break;
                }

                // The empty view shows only when the adapter holds no cards at all, for example
                // when every item of the first page was filtered out.
                binding.emptyGroup.setVisibility(total != 0 ? View.GONE : View.VISIBLE);
                // Load-more stays on after any non-empty page and goes off after an empty one.
                loadMoreHelper.setEnabled(addable);
            } else {
                // A null response shows the empty view but leaves load-more and the cursor
                // unchanged.
                binding.emptyGroup.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onKidzError(String event, Object data) {
            // Unlike the other callbacks, this one does not call the base error handler. The retry
            // button requests the same page from lastRegDate again.
            commonActivity.dismissLoadingDialog();
            commonActivity.showNetworkErrorPopup(
                    event,
                    (dialogInterface, which) -> onRetryClick(dialogInterface, which)
            );
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();

            if (commonActivity == null || commonActivity.isFinishing()) {
                ZemCrashlyticsLog.logInfo("RequestSubTabFragment", "TJ_8000000");
            } else {
                commonActivity.showOverloadErrorPopup();
            }
        }

        /**
         * Reloads the page after the current cursor, or the first page when the cursor is empty,
         * for the list shown. Any button dismisses the popup.
         */
        private void onRetryClick(DialogInterface dialogInterface, int i) {
            if (i == StringRes.popup_alert_network_error_retry){
                if (subType == typeMessageBox) {
                    loadMessageBox(lastRegDate);
                } else if (subType == typeRequest) {
                    loadRequests(lastRegDate);
                }
            }
            dialogInterface.dismiss();
        }
    }

    /**
     * Turns load-more off, clears the request cards and both paging values, then loads the first
     * page. In the code shown, it is reached only from the duplicate popup, which only the
     * request-card tap flow opens.
     */
    private void resetSelection() {
        loadMoreHelper.setEnabled(false);
        requestAdapter.clearItems();
        totalCount = -1;
        lastRegDate = "";
        loadRequests(null);
    }

    /**
     * An OK-only popup whose button goes to onResetClick, so closing it reloads the request list.
     */
    private void showDuplicateError() {
        showAlertDialog(
                getString(StringRes.notification_duplicated_error_popup_message),
                new OwnerDialogListener(this)
        );
    }

    /**
     * requireContext throws if the fragment is no longer attached, whereas the popup methods
     * return on a null context. A null listener is replaced by CancelDialogListener, which only
     * dismisses.
     */
    private void showAlertDialog(String message, PopupDialog.DialogClickListener listener) {
        PopupDialog popupDialog = new TextDialog(
                requireContext(),
                PopupDialog.defaultStyle(),
                message,
                new int[]{StringRes.popup_alert_ok}
        );
        if (listener != null) {
            popupDialog.setOnButtonClickListener(listener);
        } else {
            popupDialog.setOnButtonClickListener(new CancelDialogListener());
        }
        popupDialog.show();
    }

    /**
     * Hands a UseAppPopup click, with the fetched detail and the card's callback, to
     * handleAppPopupClick.
     */
    static class RequestDialogListener implements PopupDialog.DialogClickListener {
        private final RequestSubTabFragment r;
        private final EmoticonData request;
        private final ToggleCallback callback;
        RequestDialogListener(
                  RequestSubTabFragment r,
                  EmoticonData request,
                  ToggleCallback callback
        ) {
            this.r = r;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int index) {
            r.handleAppPopupClick(request, callback, dialogInterface, index);
        }
    }
    /**
     * Carries the mode-setting request ids and the context captured when the popup opened into
     * confirmModeSetting.
     */
    static class ItemDialogListener implements PopupDialog.DialogClickListener {
        private final RequestSubTabFragment r;
        private final ToggleCallback callback;
        private final Context context;
        private final String requestId;
        private final String requestIndex;
        ItemDialogListener(
                  RequestSubTabFragment r,
                  ToggleCallback callback,
                  Context context,
                  String requestId,
                  String requestIndex
        ) {
            this.r = r;
            this.callback = callback;
            this.context = context;
            this.requestId = requestId;
            this.requestIndex = requestIndex;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int index) {
            r.confirmModeSetting(callback, context, requestId, requestIndex, dialogInterface, index);
        }
    }
    /**
     * Forwards AppTimeRecommendPopup clicks to handleRequestDeleteClick.
     */
    static class ResponseDialogListener implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            r.handleRequestDeleteClick(data, req, runnable, dialogInterface, i);
        }

        private final RequestSubTabFragment r;
        private final EmoticonData data;
        private final MessageData req;
        private final ToggleCallback runnable;
        ResponseDialogListener(
                  RequestSubTabFragment r,
                  EmoticonData data,
                  MessageData req,
                  ToggleCallback runnable
        ) {
            this.r = r;
            this.data = data;
            this.req = req;
            this.runnable = runnable;
        }
    }
    /**
     * Forwards AppTimePopup clicks to handleRequestPickClick.
     */
    static class TimeSettingDialogListener implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            r.handleRequestPickClick(data, req, runnable, dialogInterface, i);
        }

        private final RequestSubTabFragment r;
        private final EmoticonData data;
        private final MessageData req;
        private final ToggleCallback runnable;
        TimeSettingDialogListener(
                  RequestSubTabFragment r,
                  EmoticonData data,
                  MessageData req,
                  ToggleCallback runnable
        ) {
            this.r = r;
            this.data = data;
            this.req = req;
            this.runnable = runnable;
        }
    }
    /**
     * Final stage for both time popups: it passes the click and the package name to
     * handleTimePopupResult.
     */
    static class TimePopupResultDialogListener implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            r.handleTimePopupResult(runnable, req, emoticon, dialogInterface, i);
        }

        private final RequestSubTabFragment r;
        private final ToggleCallback runnable;
        private final MessageData req;
        private final String emoticon;
        TimePopupResultDialogListener(
                  RequestSubTabFragment r,
                  ToggleCallback runnable,
                  MessageData req,
                  String emoticon
        ) {
            this.r = r;
            this.runnable = runnable;
            this.req = req;
            this.emoticon = emoticon;
        }
    }
    /**
     * Forwards UseAppRecommendPopup clicks to handleAppPopupCancelClick.
     */
    static class AppPopupCancelDialogListener implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            r.handleAppPopupCancelClick(request, runnable, dialogInterface, i);
        }

        private final RequestSubTabFragment r;
        private final EmoticonData request;
        private final ToggleCallback runnable;
        AppPopupCancelDialogListener(
                  RequestSubTabFragment r,
                  EmoticonData request,
                  ToggleCallback runnable
        ) {
            this.r = r;
            this.request = request;
            this.runnable = runnable;
        }
    }
    /**
     * Final stage for both app popups: it passes the click to handleAppPopupResult, which turns it
     * into answer 1 or 0.
     */
    static class AppPopupResultDialogListener implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            r.handleAppPopupResult(req, runnable, dialogInterface, i);
        }

        private final RequestSubTabFragment r;
        private final ToggleCallback runnable;
        private final EmoticonData req;
        AppPopupResultDialogListener(
                  RequestSubTabFragment r,
                  EmoticonData req,
                  ToggleCallback runnable
        ) {
            this.r = r;
            this.req = req;
            this.runnable = runnable;
        }
    }
    /**
     * Sends the duplicate popup's button press to onResetClick.
     */
    static class OwnerDialogListener implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int index) {
            owner.onResetClick(dialogInterface, index);
        }

        private final RequestSubTabFragment owner;
        OwnerDialogListener(RequestSubTabFragment owner) {
            this.owner = owner;
        }
    }
    /**
     * Default listener for alerts opened without one: any button only dismisses.
     */
    static class CancelDialogListener implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissDialog(dialog, which);
        }
    }

    /**
     * The next page is always chosen by lastRegDate.
     */
    class LoadMoreCallback implements LoadMoreScrollListener.LoadMoreCallback {
        /**
         * Triggered by the scroll listener attached in setupRecyclerView. Each call shows the
         * loading dialog and fetches the next page of the list shown.
         */
        @Override
        public void onLoadMore() {
            reloadCurrentList();
        }
    }
    /**
     * Retry-popup listener for RequestResponseCallback. Its onRetryClick fetches the detail again.
     */
    static class ButtonClickListenerB implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            outer.onRetryClick(dialogInterface, which);
        }
        private final RequestResponseCallback outer;
        ButtonClickListenerB(RequestResponseCallback outer) {
            this.outer = outer;
        }
    }
    /**
     * Retry-popup listener for AppRequestCallback. Its onRetryClick resends the same answer.
     */
    static class ButtonClickListenerA implements PopupDialog.DialogClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            outer.onRetryClick(dialogInterface, which);
        }
        private final AppRequestCallback outer;
        ButtonClickListenerA(AppRequestCallback outer) {
            this.outer = outer;
        }
    }
}
