/*
 * Displays the installed app version next to the latest version reported by the server and hands
 * an update-button click to the subclass's onUpdateClick. onCreate sets the layout, looks up the
 * views and starts getVersionInfo. The VersionInfoCallback reply stores versionInfo, fills both
 * labels and binds the button with the two version codes. A network error shows a popup whose
 * retry button repeats the request and whose other button closes the screen. onResume logs a page
 * view when a subclass has set pageCode.
 */
package app.faq;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.Analytics;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.AppVersionInfo;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.StringUtil;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;

public abstract class VersionInfoActivity extends CommonBaseActivity {
    private final String tag = VersionInfoActivity.class.getSimpleName();
    protected AppVersionInfo versionInfo;
    protected String storeUrl;
    /** Page name of the screen's page view; set by the subclass. */
    protected String pageCode;
    /**
     * Set to this in onCreate; the callbacks treat null as the screen not being ready and drop the
     * reply.
     */
    private Activity mActivity;
    private TextView titleView;
    private ImageView logoView;
    private TextView mCurrentVersionView = null;
    private TextView mLatestVersionView = null;
    private Button mUpdateButton = null;

    private void addViewToLayout(int resId, View v) {
        FrameLayout fl = (FrameLayout) findViewById(resId);
        fl.addView(v);
    }

    private void initViews() {

        logoView = (ImageView) findViewById(ViewIds.ivLogo);
        logoView.setBackgroundResource(DrawableRes.pc_ic_mu_zemlogo);
        mCurrentVersionView = (TextView) findViewById(ViewIds.versioninfo_now_version);
        mLatestVersionView = (TextView) findViewById(ViewIds.versioninfo_new_version);
        mUpdateButton = (Button) findViewById(ViewIds.btn_update);
    }

    private void requestVersionInfo() {
        KidzApi mKidzApi = new KidzApi(mActivity);
        mKidzApi.getVersionInfo(new VersionInfoActivity.VersionInfoCallback(this));
    }

    /**
     * Reads the installed versionName and versionCode, which stay "0" and 0 if the package lookup
     * fails. Example: name 2.1.0 with code 210 shows "현재 버전 2.1.0(210)" and returns 210.
     */
    private int showCurrentVersion() {
        int versionCode = 0;
        String versionName = "0";

        try {
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        mCurrentVersionView.setText((new StringBuilder()).append("현재 버전 ").append(versionName).append("(").append(versionCode).append(")").toString());

        return versionCode;
    }

    /**
     * Returns 0 when no reply is stored, latestVersion is missing or its code is not positive, and
     * a blank name falls back to "0". The label and the button text change only when versionInfo
     * is set.
     */
    private int showLatestVersion() {
        int versionCode = 0;
        if (versionInfo != null) {

            String versionName = "0";

            if (versionInfo.latestVersion != null) {
                if (!StringUtil.isNullOrBlank(versionInfo.latestVersion.mLatestVersionName)) {
                    versionName = versionInfo.latestVersion.mLatestVersionName;
                }

                if (versionInfo.latestVersion.mVersionCode > 0) {
                    versionCode = versionInfo.latestVersion.mVersionCode;
                }
            }

            mUpdateButton.setText("자세히");
            mLatestVersionView.setText((new StringBuilder()).append("최신 버전 ").append(versionName).append("(").append(versionCode).append(")").toString());
        } else {
            ZemCrashlyticsLog.logDebug(tag, "versionInfo is null");
        }
        return versionCode;
    }

    /**
     * Here titleLayout is a FrameLayout, and the title text is set before the bar is added.
     */
    protected void setupTitleBar(CommonTitleBar titleBar, int titleTxtId) {
        titleBar.setItems(1);
        titleView = (TextView) findViewById(ViewIds.tvTitle);
        titleView.setText(titleTxtId);
        addViewToLayout(ViewIds.titleLayout, titleBar);
    }

    protected abstract void onUpdateClick(AppVersionInfo versionInfo, int currentVersionCode, int latestVersionCode);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(LayoutRes.activity_com_versioninformation);
        initViews();
        requestVersionInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageCode != null) {
            Analytics.logPageView(pageCode);
        }
    }

    class VersionInfoCallback extends KidzResponseCallback<AppVersionInfo> {
        final VersionInfoActivity owner;

        VersionInfoCallback(VersionInfoActivity owner) {
            this.owner = owner;
        }

        /**
         * Retry repeats getVersionInfo with a new callback; any other button finishes the screen.
         */
        void handleRetry(DialogInterface dialog, int buttonId) {
            dialog.dismiss();
            if (buttonId == StringRes.popup_alert_network_error_retry) {
                owner.requestVersionInfo();
            } else {
                owner.finish();
            }
        }

        /**
         * Reads owner.versionInfo at click time, which is the reply that bound this listener
         * unless a later reply has replaced it.
         */
        void handleUpdateClick(int currentCode, int version, View view) {
            owner.onUpdateClick(owner.versionInfo, currentCode, version);
        }

        /**
         * showCurrentVersion runs before showLatestVersion, and each reply rebinds the button so
         * that it carries that reply's pair of codes.
         */
        public void onKidzResponse(AppVersionInfo versionInfo2) {
            if (owner.mActivity == null) {
                return;
            }
            owner.versionInfo = versionInfo2;
            int currentCode = owner.showCurrentVersion();
            int version = owner.showLatestVersion();
            owner.mUpdateButton.setOnClickListener(new VersionClickListener(this, currentCode, version));
        }

        /**
         * Logs the error type, then shows the retry popup only while the activity exists and is
         * not finishing.
         */
        public void onKidzError(String errorType, Object errorData) {
            ZemCrashlyticsLog.logDebug(owner.tag, (new StringBuilder()).append("errorType = [").append(errorType).append("]").toString());
            if (owner.mActivity == null) {
                return;
            }
            if (owner != null && !owner.isFinishing()) {
                owner.showNetworkErrorPopup(errorType, new RetryDialogListener(this));
            }
        }

        /**
         * Runs the base overload handling before showing the overload popup.
         */
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            owner.showOverloadErrorPopup();
        }
    }
}
