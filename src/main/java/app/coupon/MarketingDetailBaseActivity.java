/*
 * Shows one event or kids-block detail as a list and acts on taps on its items. onCreate reads the
 * extras, sets FLAG_SECURE and starts loadKidsBlock or loadDetail. A success response (code
 * TJ_2000000 with a non-empty list) stores the items, sets the title and builds the adapter, while
 * a failure opens a network error popup. Item taps come in through handleItemClick and branch on
 * landing type to a subclass landing page, an external URL or coupon issuance. The popup listener
 * classes call the static handle methods, which forward to the private handlers.
 */
package app.coupon;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import api.KidzApi;
import util2.MemberManager;
import util2.ZemCrashlyticsLog;

import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.network.params.AwardCouponData;
import com.skt.lib_commonmodule.network.params.MarketingData;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.marketing.adapter.MarketingDetailAdapter;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.List;

/**
 * 이벤트 / 이벤트 상세 화면 Base
 */

public abstract class MarketingDetailBaseActivity extends CommonBaseActivity {
    /**
     * Log tag for the ZemCrashlyticsLog debug lines.
     */
    private final String tag = "MarketingDetailBaseActivity";
    private RecyclerView recyclerView;
    private MarketingDetailAdapter adapter;
    /**
     * Items of the last successful load; onItemClick, issueCoupon and showIssueComplete index into
     * it by position.
     */
    private List<MarketingData.MarketingItem> items;
    /**
     * Event index from the extras; it is sent with the detail and coupon requests and appended to
     * the analytics screen name.
     */
    public String index;
    private String selectIdx;       // 선택 인덱스
    private String title;           // 타이틀 텍스트에 표시할 제목
    private boolean isKidsBlock;               // 키즈블럭 호출 여부
    private CommonTitleBar titleBar;
    private TextView titleText;

    /**
     * Set on each item tap and read later by issueCoupon and showIssueComplete, so a coupon retry
     * reuses the tapped item's eventType.
     */
    private int selectedPosition = 0;           // 선택된 어댑터 position 값

    /**
     * The login or message popup currently tracked; dismissPopup closes it and clears the
     * reference. The paid-warning dialog is not stored here.
     */
    private TextDialog popup;

    /**
     * Subclass hook, run when the login button of the login popup is pressed.
     */
    protected abstract void startLogin();

    /**
     * Subclass hook for R001 items; it receives the item's landingCode and landingIdx.
     */
    protected abstract void openLandingPage(String landingCode, String idx);

    /**
     * Keeps the bar because loadKidsBlock sets its title on success, and must therefore be called
     * before a kids-block response arrives.
     */
    protected void setupTitleBar(CommonTitleBar titleBar) {

        this.titleBar = titleBar;
        this.titleBar.setItems(1);
        addToTitleLayout(ViewIds.titleLayout, this.titleBar);
    }

    private void addToTitleLayout(int viewResId, View view) {
        RelativeLayout titleBarContainer = (RelativeLayout) findViewById(viewResId);
        titleBarContainer.addView(view);
    }

    /**
     * recyclerView is assigned only here and setupAdapter attaches to it, so this must run before
     * the first successful load.
     */
    protected void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(ViewIds.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 좌우 마진, 하단 패딩 설정
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Dimension resources come back in pixels as floats and are truncated to int.
        params.leftMargin = params.rightMargin = (int) getResources().getDimension(DimenRes.dp_14);
        recyclerView.setPadding(0,0,0,(int) getResources().getDimension(DimenRes.dp_18));
        recyclerView.setLayoutParams(params);
    }

    /**
     * Does nothing harmful when there is no popup or it is already closed; the reference is
     * cleared in every case.
     */
    private void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    /**
     * isKidsBlock is false when the extra is absent.
     */
    private void readIntentExtras() {
        selectIdx = getIntent().getStringExtra("selectIdx");
        index = getIntent().getStringExtra("index");
        title = getIntent().getStringExtra("title");
        isKidsBlock = getIntent().getBooleanExtra("isKidsBlock", false);
    }

    /**
     * Used by onLoadError for both load paths, with the server or error code, which is null when
     * the response itself was null.
     */
    private void showLoadError(String errorCode) {
        showNetworkErrorPopup(errorCode, new PopupDismissClickListener(this));
    }

    /**
     * Any tracked popup is closed first so only one is shown. onLoginPopupClick matches the
     * pressed button against these string resource ids.
     */
    private void showLoginPopup() {
        dismissPopup();

        popup = new TextDialog(this, StringRes.popup_alert_title_login, StringRes.popup_login_message, new int[]{StringRes.popup_alert_close, StringRes.popup_alert_login});
        popup.setDialogClickListener(new LoginPopupListener(this));
        popup.show();
    }

    /**
     * The message depends on parent or child mode. onPaidConfirmClick launches the intent on OK
     * and dismisses this dialog for any other button.
     */
    private void showPaidWarning(final Intent intent) {

        int msgStringRes;
        if (isParents()) {
            msgStringRes = StringRes.zem_btv_kidsblock__paidwarning_parent;
        } else {
            msgStringRes = StringRes.zem_btv_kidsblock__paidwarning_child;
        }

        final TextDialog confirmDialog = new TextDialog(mContext, PopupDialog.resMessageTitle(), msgStringRes, new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});
        confirmDialog.setDialogClickListener(new IntentPopupClickListener(this, intent, confirmDialog));
        confirmDialog.show();
    }

    /**
     * OK-only popup used for coupon results; it replaces the tracked popup reference, and
     * DismissPopupListener closes it.
     */
    private void showMessagePopup(String message) {
        dismissErrorPopup();

        popup = new TextDialog(this, PopupDialog.textMessageTitle(), message, new int[]{StringRes.popup_alert_ok});
        popup.setDialogClickListener(new DismissPopupListener(this));
        popup.show();
    }

    /**
     * In kids-block mode the VIEW intent waits for the paid-warning confirmation; otherwise it
     * starts at once. Any exception while parsing or starting, such as no app that can open the
     * URL, is caught, and the tap does nothing.
     */
    private void openUrl(String url) {
        try {
            if (isKidsBlock) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                showPaidWarning(intent);

            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (Exception e) {
        }
    }

    // ================================================================================================
    // Click Event
    // ================================================================================================
    public static void handleLoginPopup(MarketingDetailBaseActivity activity, DialogInterface dialog, int which) {
        // Static entry points like this let the listener classes reach the private handlers.
        activity.onLoginPopupClick(dialog, which);
    }
    private void onLoginPopupClick(DialogInterface dialog, int which) {
        // Only the login button starts login; every button, including close, dismisses the popup.
        if (StringRes.popup_alert_login == which) {
            startLogin();
        }
        dismissPopup();
    }

    public static void handleDismissPopup(MarketingDetailBaseActivity activity, DialogInterface dialog, int which) {
        activity.onPopupDismiss(dialog, which);
    }
    private void onPopupDismiss(DialogInterface dialog, int which) {
        dismissPopup();
    }

    public static void handleItemClick(MarketingDetailBaseActivity activity, int position) {
        activity.onItemClick(position);
    }
    private void onItemClick(int position) {

        // The log runs before the empty check, so taps on items with no landing type are still
        // logged.
        ZemCrashlyticsLog.logDebug(tag, "onItemClick landingType : " + items.get(position).landingType + ", landingUrl : " + items.get(position).landingUrl);
        // Remembered even when the tap leads to no action.
        selectedPosition = position;

        MarketingData.MarketingItem item = items.get(position);

        if (TextUtils.isEmpty(item.landingType)) {
            return;
        }

        // Landing types are matched ignoring case against three codes, and any other type does
        // nothing. R001 opens a landing page only when landingCode is not blank, R002 opens
        // landingUrl, and E001 issues a coupon.
        if (MarketingData.codeR001.compareToIgnoreCase(item.landingType) == 0) {
            if (!StringUtil.isNullOrBlank(item.landingCode)) {
                openLandingPage(item.landingCode, item.landingIdx);
            }
        } else if (MarketingData.codeR002.compareToIgnoreCase(item.landingType) == 0) {
            openUrl(item.landingUrl);
        } else if (MarketingData.codeE001.compareToIgnoreCase(item.landingType) == 0) {
            // Guests get the login popup instead of a coupon request.
            if (MemberManager.getInstance(this).isGuest()) {
                showLoginPopup();
            } else {
                issueCoupon();
            }
        }
    }

    public static void handleConfirmPopup(MarketingDetailBaseActivity activity, Intent intent, TextDialog confirmDialog, DialogInterface dialog, int which) {
        activity.onPaidConfirmClick(intent, confirmDialog, dialog, which);
    }
    /**
     * OK starts the pending intent and prints ActivityNotFoundException if no app handles it; any
     * other button only dismisses the confirmation dialog.
     */
    private void onPaidConfirmClick(Intent intent, TextDialog confirmDialog, DialogInterface dialog, int which) {
        if (StringRes.popup_alert_ok == which) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            confirmDialog.dismiss();
        }
    }

    public static void handleCouponPopup(MarketingDetailBaseActivity activity, DialogInterface dialog, int which) {
        activity.onCouponRetry(dialog, which);
    }
    /**
     * The error popup is dismissed first. Close stops there, and any other button issues the
     * coupon again for the same selected item.
     */
    private void onCouponRetry(DialogInterface dialog, int which) {
        dismissErrorPopup();

        if (StringRes.popup_alert_close == which) {
            return;
        }
        issueCoupon();
    }
    /**
     * Load-error handler: close finishes the screen, and any other button repeats the load in the
     * mode onCreate chose.
     */
    private void onAlertClick(DialogInterface dialog, int which) {
        dismissErrorPopup();

        if (StringRes.popup_alert_close == which) {
            finish();
        } else {
            if (isKidsBlock) {
                loadKidsBlock();
            } else {
                loadDetail();
            }
        }
    }

    public static void handleAlertPopup(MarketingDetailBaseActivity activity, DialogInterface dialog, int which) {
        activity.onAlertClick(dialog, which);
    }
    // ================================================================================================
    // Data Load => 키즈블럭
    // ================================================================================================
    private void loadKidsBlock() {
        // Success needs a non-null response whose kids list is not empty and whose code is
        // TJ_2000000 in any letter case. Items are then stored, the title bar gets the kids-block
        // title, and the adapter is built before the loading dialog closes.
        showLoadingDialog();
        new KidzApi(mContext).getServerTime(new KidzResponseCallback<MarketingData>() {
            @Override
            public void onKidzResponse(MarketingData data) {
                // Stops if the activity is finishing, so no view or dialog of a closing screen is
                // touched.
                if (isFinishing()) {
                    return;
                }
                if (data != null && data.kids != null && data.kids.size() > 0) {
                    if ("TJ_2000000".compareToIgnoreCase(data.code) == 0) {
                        MarketingDetailBaseActivity.setItemList(MarketingDetailBaseActivity.this, data.kids);

                        titleBar.setTitle(getString(StringRes.zem_btv_kidsblock_title));

                        MarketingDetailBaseActivity.onDataLoaded(MarketingDetailBaseActivity.this);
                        dismissLoadingDialog();
                        return;
                    }
                }

                // Any other case, including a null response or an empty list, dismisses loading
                // and shows the load error with the response code or null.
                dismissLoadingDialog();
                MarketingDetailBaseActivity.onLoadError(MarketingDetailBaseActivity.this, data != null ? data.code : null);
            }

            @Override
            public void onKidzError(String ecode, Object data) {
                // Logged before the finishing check, so errors are recorded even for a closing
                // screen.
                ZemCrashlyticsLog.logDebug(tag, "code : " + ecode + ", " + data);
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                MarketingDetailBaseActivity.onLoadError(MarketingDetailBaseActivity.this, ecode);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    /**
     * Package-level bridges like this let the anonymous callbacks reach private members.
     */
    static void onDataLoaded(MarketingDetailBaseActivity activity) {
        activity.setupAdapter();
    }

    static void onSubmitError(MarketingDetailBaseActivity activity, String errorCode) {
        activity.showSubmitError(errorCode);
    }

    static void onIssueSuccess(MarketingDetailBaseActivity activity, String awardDate) {
        activity.showIssueComplete(awardDate);
    }

    static void onLoadError(MarketingDetailBaseActivity activity, String code) {
        activity.showLoadError(code);
    }

    // ================================================================================================
    // Data Load => 이벤트
    // ================================================================================================
    private void loadDetail() {
        // Same success rule as loadKidsBlock, but on the marketing list, and the title text view
        // shows the title extra instead of the title bar being set.
        showLoadingDialog();
        new KidzApi(mContext).getIdxInfo(index, new KidzResponseCallback<MarketingData>() {
            @Override
            public void onKidzResponse(MarketingData data) {
                if (isFinishing()) {
                    return;
                }

                if (data != null && data.marketing != null && data.marketing.size() > 0) {
                    if ("TJ_2000000".compareToIgnoreCase(data.code) == 0) {
                        MarketingDetailBaseActivity.setItemList(MarketingDetailBaseActivity.this, data.marketing);
                        MarketingDetailBaseActivity.getTitleText(MarketingDetailBaseActivity.this).setText(MarketingDetailBaseActivity.getTitle(MarketingDetailBaseActivity.this));

                        MarketingDetailBaseActivity.onDataLoaded(MarketingDetailBaseActivity.this);
                        dismissLoadingDialog();
                        return;
                    }
                }

                dismissLoadingDialog();
                MarketingDetailBaseActivity.onLoadError(MarketingDetailBaseActivity.this, data != null ? data.code : null);
            }

            @Override
            public void onKidzError(String ecode, Object data) {
                ZemCrashlyticsLog.logDebug(tag, "code : " + ecode + ", " + data);
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                MarketingDetailBaseActivity.onLoadError(MarketingDetailBaseActivity.this, ecode);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    /**
     * Asks for a coupon for index with the eventType of the item at selectedPosition. The response
     * chooses between the completion message and the error popup, whose retry calls this method
     * again.
     */
    private void issueCoupon() {
        showLoadingDialog();
        new KidzApi(mContext).updateTypeIdx(index, items.get(selectedPosition).eventType, new KidzResponseCallback<AwardCouponData>() {
            @Override
            public void onKidzResponse(AwardCouponData data) {
                super.onKidzResponse(data);

                // A null response or any other code goes to the submit error popup, with a null
                // code when the response was null.
                if (data != null && "TJ_2000000".compareToIgnoreCase(data.code) == 0) {
                    dismissLoadingDialog();
                    MarketingDetailBaseActivity.onIssueSuccess(MarketingDetailBaseActivity.this, data.awardDate);
                } else {
                    dismissLoadingDialog();
                    MarketingDetailBaseActivity.onSubmitError(MarketingDetailBaseActivity.this, data != null ? data.code : null);
                }
            }

            @Override
            public void onKidzError(String ecode, Object data) {
                ZemCrashlyticsLog.logDebug(tag, "code : " + ecode + ", " + data);
                dismissLoadingDialog();
                // 이미 쿠폰을 발급받음 TJ_4120010
                if ("TJ_4120010".compareToIgnoreCase(ecode) == 0) {
                    UiHelper.showShortToastRes(MarketingDetailBaseActivity.this, StringRes.this_coupon_is_already_issued);
                }
                // 쿠폰 증정 종료 TJ_4120023
                else if ("TJ_4120023".compareToIgnoreCase(ecode) == 0) {
                    MarketingDetailBaseActivity.onCouponIssueFinished(MarketingDetailBaseActivity.this, getString(StringRes.coupon_issue_is_finished));
                } else {
                    // Any other error code gets the retryable submit error popup.
                    MarketingDetailBaseActivity.onSubmitError(MarketingDetailBaseActivity.this, ecode);
                }

            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    static void onCouponIssueFinished(MarketingDetailBaseActivity activity, String message) {
        activity.showMessagePopup(message);
    }

    static CommonTitleBar getTitleBar(MarketingDetailBaseActivity activity) {
        return activity.titleBar;
    }

    static String getTitle(MarketingDetailBaseActivity activity) {
        return activity.title;
    }

    static TextView getTitleText(MarketingDetailBaseActivity activity) {
        return activity.titleText;
    }

    /**
     * Stores the raw list from either response as items.
     */
    static void setItemList(MarketingDetailBaseActivity activity, List list) {
        activity.items = list;
    }

    // ================================================================================================
    // Override
    // ================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(LayoutRes.activity_com_recyclerview);
        readIntentExtras();

        // The isKidsBlock extra decides which list is loaded, and onAlertClick repeats the same
        // choice on retry.
        if (isKidsBlock) {
            loadKidsBlock();
        } else {
            loadDetail();
        }
        titleText = (TextView) findViewById(ViewIds.title_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is sent on every resume, not only the first.
        trackPageView();
    }
    // ================================================================================================
    // Methods
    // ================================================================================================
    private void trackPageView() {
        // Only the parent root index records a screen: index 123 gives P_DP_04_123, and other
        // selectIdx values record nothing.
        switch (selectIdx) {
            case "PDIGITALINDEX":
                Analytics.setCurrentScreen("P_DP_04_" + index);
                break;
        }
    }

    /**
     * Each successful load builds a new adapter over the current items, with image loading through
     * Glide.
     */
    private void setupAdapter() {
        adapter = new MarketingDetailAdapter(this, items, Glide.with(this), new MarketingItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * CouponPopupListener leads to onCouponRetry, so the retry button issues the coupon again.
     */
    private void showSubmitError(String errorCode) {
        showNetworkErrorPopup(errorCode, new CouponPopupListener(this));
    }

    /**
     * eventType A, matched ignoring case, shows the entry-complete text with awardDate converted
     * from yyyyMMdd to MM/dd; any other type shows the coupon-issued text.
     */
    private void showIssueComplete(String awardDate) {
        String message;
        if ("A".compareToIgnoreCase(items.get(selectedPosition).eventType) == 0) {
            message = getString(StringRes.event_enter_complete, DateTimeUtils.convertDateFormat("yyyyMMdd", awardDate, "MM/dd"));
        } else {
            message = getString(StringRes.coupon_issue_complete);
        }
        showMessagePopup(message);
    }
}
