/*
 * Base screen that shows one air-quality reading: location, time, level image, status text and
 * colour, and the PM10 and PM2.5 values. onCreate inflates the layout and binds the views.
 * Subclasses fetch data through requestData or requestRefresh and pass the callback from
 * createResponseListener, which routes a successful response to onResponseReceived and
 * showDustInfo. It sends failures to an error popup, whose clicks come back through
 * DustErrorClickListener to onPopupClick. The refreshing flag and a last-refresh timestamp in
 * PrefsHelper link a manual refresh to a 30-second handler loop.
 */
package dust;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.KidzResponseCallback;

import app.home.card.CardSelectionState;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.ImageLoader;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;

import safety.data.AirQualityInfo;
import safety.data.AirQualityResponse;

import app.res.ColorResources;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import util2.PrefManager;
import util2.ZemCrashlyticsLog;

import app.toast.UiHelper;

import java.util.ArrayList;

public abstract class MicroDustBaseActivity extends CommonBaseActivity {
    private final String logTag = "MicroDustBaseActivity";

    private LinearLayout titleLayout;
    private TextView locationText;
    private TextView timeText;
    private ImageView infoButton;
    private ImageView dustImage;
    private TextView dustStatusText;
    private TextView dustStatusDescText;
    private TextView microDustValueText;
    private TextView nanoDustValueText;
    private ImageView refreshButton;
    /**
     * Set by subclasses before a refresh request; the response callback reads it to decide whether
     * to save the refresh time, and resets it to false.
     */
    protected boolean refreshing;


    /**
     * Never changed here, so only the first AirQualityInfo in a response is displayed.
     */
    private int itemIndex = 0;

    /**
     * Message 1000 keeps re-posting itself every 30 seconds while the saved refresh time is within
     * 600000 ms. Once that window has passed, the loop stops.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int i = message.what;
            if (i == 1000 && !isRefreshTimeExpired()) {
                refreshHandler.sendEmptyMessageDelayed(1000, 30000L);
            }
        }
    };

    /**
     * Static entry point so DustErrorClickListener can reach the private onPopupClick.
     */
    public static void onErrorPopupClick(MicroDustBaseActivity activity, DialogInterface dialogInterface, int i) {
        activity.onPopupClick(dialogInterface, i);
    }

    /**
     * Reads the timestamp written by saveRefreshTime; the boxed Long is unboxed by
     * isRefreshTimeExpired.
     */
    private Long getRefreshTime() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        return prefsHelper.getLong("KEY_MICRO_DUST_REFRESH_TIME");
    }

    /**
     * Must run after setContentView, since each lookup needs the inflated layout. Before any data
     * arrives, the time label shows the current server-adjusted time.
     */
    private void bindViews() {
        titleLayout = (LinearLayout) findViewById(ViewIds.titleLayout);
        locationText = (TextView) findViewById(ViewIds.tvLocation);
        timeText = (TextView) findViewById(ViewIds.tvTime);
        infoButton = (ImageView) findViewById(ViewIds.micro_dust_info_btn);
        dustImage = (ImageView) findViewById(ViewIds.ivDustImage);
        dustStatusText = (TextView) findViewById(ViewIds.tvDustStatus);
        dustStatusDescText = (TextView) findViewById(ViewIds.tvDustStatusDesc);
        microDustValueText = (TextView) findViewById(ViewIds.tvMicroDustValue);
        nanoDustValueText = (TextView) findViewById(ViewIds.tvNanoDustValue);
        refreshButton = (ImageView) findViewById(ViewIds.ivRefresh);
        String serverTimeOffset =
                DateTimeUtils.formatTimestamp("yyyyMMddHHmmss", DateTimeUtils.getServerTimeOffset(this));
        timeText.setText(DustUtils.formatDustDate(serverTimeOffset));
        infoButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                UiHelper.showShortToastAt(MicroDustBaseActivity.this.mContext,
                        MicroDustBaseActivity.this.getString(StringRes.micro_dust_help_text), 0, 0);
            }
        });
        refreshButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                MicroDustBaseActivity.this.requestRefresh();
            }
        });
    }

    /**
     * No data when pm10levelName is blank or "-". No data also when that name is present but
     * pm10level is blank or "-". Only a real name plus a real value returns false.
     */
    private boolean hasNoDustData(ArrayList<AirQualityInfo> arrayList) {
        boolean isNullOrBlank = StringUtil.isNullOrBlank(arrayList.get(itemIndex).pm10levelName);
        boolean noData = true;
        if (!isNullOrBlank && !arrayList.get(itemIndex).pm10levelName.equals("-")) {
            if (StringUtil.isNullOrBlank(arrayList.get(itemIndex).pm10level)) {
                return true;
            }
            if (arrayList.get(itemIndex).pm10level.equals("-")) {
                return true;
            }
            return false;
        }
        return noData;
    }

    /**
     * Example: saved 1,000,000 and now 1,600,001 gives elapsed 600,001, which is over 600000, so
     * it is expired. At exactly 600000 it is not.
     */
    private boolean isRefreshTimeExpired() {
        long refreshTime = getRefreshTime();
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - refreshTime;
        ZemCrashlyticsLog.logDebug(logTag, "isEnableRefreshTime " + refreshTime + ", " + currentTimeMillis + ", " + elapsed);
        if (elapsed > 600000L) {
            return true;
        }
        return false;
    }

    /**
     * The popup is dismissed first in either case. The close button id ends the screen; any other
     * button retries through requestData.
     */
    private void onPopupClick(DialogInterface dialogInterface, int i) {
        dismissErrorPopup();
        if (i == StringRes.popup_alert_close) {
            finish();
        } else {
            requestData();
        }
    }

    private void showNetworkError(String code) {
        showNetworkErrorPopup(code, new DustErrorClickListener(this));
    }

    /**
     * Index 0 puts the bar at the top. titleLayout is only set in bindViews, so call this after
     * onCreate.
     */
    protected void addTitleBar(CommonTitleBar commonTitleBar) {
        titleLayout.addView(commonTitleBar, 0);
    }

    /**
     * Success needs code TJ_2000000 (ignoring case) and at least one airData item, which satisfies
     * showDustInfo's non-empty precondition. updateTime is stamped before onResponseReceived sees
     * the response. If the request was a refresh, the time is saved and the 30-second loop is
     * restarted from scratch by removing pending messages first.
     */
    protected KidzResponseCallback<AirQualityResponse> createResponseListener() {
        return new KidzResponseCallback<AirQualityResponse>() {
            @Override
            public void onKidzResponse(AirQualityResponse airQualityResponse) {
                super.onKidzResponse(airQualityResponse);
                MicroDustBaseActivity.this.dismissLoadingDialog();
                if (airQualityResponse == null) {
                    MicroDustBaseActivity microDustBaseActivity = MicroDustBaseActivity.this;
                    microDustBaseActivity.refreshing = false;
                    showNetworkError("");
                } else if ("TJ_2000000".compareToIgnoreCase(airQualityResponse.code) == 0 && airQualityResponse.airData != null && airQualityResponse.airData.size() > 0) {
                    airQualityResponse.updateTime = DateTimeUtils.getServerTimeOffset(MicroDustBaseActivity.this);
                    onResponseReceived(airQualityResponse);
                    CardSelectionState.getInstance().setSelectionType("TYPE_PROFILE");
                    showDustInfo(airQualityResponse.airData);
                    MicroDustBaseActivity microDustBaseActivity2 = MicroDustBaseActivity.this;
                    if (microDustBaseActivity2.refreshing) {
                        microDustBaseActivity2.saveRefreshTime();
                        refreshHandler.removeMessages(1000);
                        refreshHandler.sendEmptyMessageDelayed(1000, 30000L);
                    }
                } else {
                    showNetworkError(airQualityResponse.code);
                }
                MicroDustBaseActivity.this.refreshing = false;
            }

            @Override
            public void onKidzError(String code, Object obj) {
                ZemCrashlyticsLog.logDebug(logTag, "code : " + code + ", " + obj);
                MicroDustBaseActivity microDustBaseActivity = MicroDustBaseActivity.this;
                microDustBaseActivity.refreshing = false;
                microDustBaseActivity.dismissLoadingDialog();
                // In the parent app, error TJ_4000002 hands the current child profile to
                // onProfileNeeded instead of showing the error popup.
                if (isParents() && !StringUtil.isNullOrBlank(code) && code.equals("TJ_4000002")) {
                    onProfileNeeded(PrefManager.getInstance(MicroDustBaseActivity.this.mContext).getCurrentChildInfo());
                } else {
                    showNetworkError(code);
                }
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                MicroDustBaseActivity.this.showOverloadErrorPopup();
            }
        };
    }

    /**
     * No-op hook for subclasses, reached only from the TJ_4000002 error path.
     */
    public void onProfileNeeded(ChildProfile childProfile) {
    }

    protected abstract void onResponseReceived(AirQualityResponse airQualityResponse);

    /**
     * Called for the data load and again when the user retries from the error popup.
     */
    protected abstract void requestData();

    /**
     * Called by the refresh button in bindViews.
     */
    protected abstract void requestRefresh();

    /**
     * Expects a list with an element at itemIndex. Blank PM values display as "--". The image load
     * is skipped once the activity is finishing or destroyed.
     */
    protected void showDustInfo(ArrayList<AirQualityInfo> arrayList) {
        dismissLoadingDialog();
        locationText.setText(arrayList.get(itemIndex).addr);
        timeText.setText(DustUtils.formatDustDate(arrayList.get(itemIndex).date));
        if (!(isFinishing() || isDestroyed())) {
            ImageLoader.load(dustImage, DustUtils.getDustImageUrl(mContext, arrayList.get(itemIndex).pm10levelName));
        }
        microDustValueText.setText(getString(StringRes.dust_detail, StringUtil.isNullOrBlank(arrayList.get(itemIndex).pm10level) ? "--" : arrayList.get(itemIndex).pm10level));
        nanoDustValueText.setText(getString(StringRes.dust_detail, StringUtil.isNullOrBlank(arrayList.get(itemIndex).pm2level) ? "--" : arrayList.get(itemIndex).pm2level));
        // No-data readings get a 22dp black message, whose text depends on isParents. Otherwise
        // the level name is shown at 34dp in the color DustUtils maps to that level.
        if (hasNoDustData(arrayList)) {
            if (isParents()) {
                dustStatusText.setText(mContext.getString(StringRes.card_no_data_msg));
            } else {
                dustStatusText.setText(mContext.getString(StringRes.do_refresh_c_1));
            }
            dustStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen(mContext, DimenRes.dp_22));
            dustStatusText.setTextColor(mContext.getColor(ColorResources.color_zem_black));
        } else {
            dustStatusText.setText(arrayList.get(itemIndex).pm10levelName);
            dustStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen(mContext, DimenRes.dp_34));
            dustStatusText.setTextColor(mContext.getColor(DustUtils.getDustColor(mContext, arrayList.get(itemIndex).pm10levelName)));
        }
        dustStatusDescText.setText(DustUtils.getDustComment(mContext, arrayList.get(itemIndex).pm10levelName));
        // Shown on every call, including the no-data case.
        UiHelper.showShortToastRes(mContext, StringRes.the_information_is_updated);
    }

    /**
     * Wall-clock millis; isRefreshTimeExpired measures the 600000 ms window from this value.
     */
    protected void saveRefreshTime() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        prefsHelper.putLong("KEY_MICRO_DUST_REFRESH_TIME", System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_dust);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        // Clears pending refresh messages so the handler loop does not outlive the activity.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
