/*
 * Shows details of an available app update and lets the user open a store to install it. onCreate
 * sets the layout, initViews reads the Intent extras and finds the views, and bindVersionInfo then
 * fills them, so those calls must keep that order. The update button leads to launchMarket, which
 * tries the Play Store and otherwise a StoreHelper fallback chosen by isParents. If the fallback
 * fails, one alert is shown whose OK button only dismisses it.
 */
package app.faq;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.TextDialog;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.network.params.AppVersionInfo;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.StoreHelper;

public class VersionInfoDetailActivity extends CommonBaseActivity {
    private Activity activity;
    private Button updateButton;
    private TextView updateTitleText;
    private TextView versionInfoDetailText;
    private TextView selectUpdateText;
    private TextDialog alertDialog;
    private boolean forceUpdate;
    private TextView titleText;
    /**
     * Read from the "versionInfo" extra in initViews; bindVersionInfo dereferences it at once, so
     * a launch without that extra throws a NullPointerException there.
     */
    private AppVersionInfo versionInfo;

    public static void onUpdateButtonClicked(VersionInfoDetailActivity detail, View view) {
        detail.launchMarket(view);
    }

    public static void dismissPopup(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    private void initViews() {
        versionInfo = (AppVersionInfo) getIntent().getSerializableExtra("versionInfo");
        int currentVersion = getIntent().getIntExtra("currentVersion", 0);
        int serverVersion = getIntent().getIntExtra("serverVersion", 0);
        this.versionInfoDetailText = findViewById(ViewIds.versionInfoDetail);
        updateTitleText = findViewById(ViewIds.tvUpdateTitle);
        selectUpdateText = findViewById(ViewIds.tvSelUpdate);
        updateButton = findViewById(ViewIds.btn_update);
        // Enabled only when the server code is strictly higher: current 5 and server 7 enables it,
        // while equal codes, or both extras missing (both default to 0), leave it disabled.
        updateButton.setEnabled(currentVersion < serverVersion);
        updateButton.setOnClickListener(new OnViewClickForwarder(this));
        updateTitleText = findViewById(ViewIds.tvUpdateTitle);
        titleText = findViewById(ViewIds.tvTitle);
    }

    /**
     * A Play Store install wins whatever isParents says; only without it does isParents choose the
     * fallback, and a false return from that fallback shows the not-installed alert.
     */
    private void launchMarket(View view) {
        if (StoreHelper.getInstance().isPlayStoreInstalled(activity)) {
            StoreHelper.getInstance().redirectToStore(activity);
        } else if (isParents()) {
            if (!StoreHelper.getInstance().openOneStoreParents(activity)) {
                showMarketNotInstalledDialog();
            }
        } else {
            if (!StoreHelper.getInstance().openOneStoreChildApp(activity)) {
                showMarketNotInstalledDialog();
            }
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * A mismatch in either name or code between latestVersion and version gives the general-update
     * label; only when both match does mForceUpdate decide, 0 giving the optional label and any
     * other value, such as 1, the mandatory one.
     */
    private String getUpdateTypeLabel(AppVersionInfo info) {
        AppVersionInfo.LatestVersion latest = info.latestVersion;
        int latestVersionCode = latest.mVersionCode;
        AppVersionInfo.UpdateVersion update = info.version;
        int updateVersionCode = update.mCode;
        if (!latest.mLatestVersionName.equals(update.mName) || latestVersionCode != updateVersionCode) {
            return "일반 업데이트";
        }
        return info.version.mForceUpdate == 0 ? "선택 업데이트" : "필수 업데이트";
    }

    private void bindVersionInfo() {
        Boolean parentsFlag = new Boolean(isParents());
        String updateTypeLabel = getUpdateTypeLabel(versionInfo);
        selectUpdateText.setText(updateTypeLabel);
        StringBuilder title = new StringBuilder();
        title.append("ZEM ");
        // The parent label is used when isParents is true and the child label otherwise, so a
        // latest version name N gives "ZEM <label> App N 버전 업데이트".
        title.append(parentsFlag.equals(null) || parentsFlag.equals(Boolean.TRUE) ? "부모" : "아이");
        title.append(" App ");
        title.append(versionInfo.latestVersion.mLatestVersionName);
        title.append(" 버전 업데이트");
        updateTitleText.setText(title.toString());
        updateTitleText.setAlpha(0.3F);
        versionInfoDetailText.setText(versionInfo.latestVersion.mNotification);
    }

    private void showMarketNotInstalledDialog() {
        // A dialog still on screen is dismissed before the new one is built, so repeated failed
        // taps leave only one alert visible.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
            this.alertDialog = null;
        }
        this.alertDialog = new TextDialog(mContext, StringRes.popup_alert_txt_title, new int[]{StringRes.popup_alert_ok});
        this.alertDialog.setText(getString(StringRes.popup_update_market_not_installed_text));
        this.alertDialog.setButtonClickListener(new UpdateDialogDismissListener());
        this.alertDialog.show();
    }

    private void addViewToLayout(int layoutResId, View childView) {
        // The view found for layoutResId must be a RelativeLayout, or the cast throws
        // ClassCastException.
        RelativeLayout layout = (RelativeLayout) findViewById(layoutResId);
        layout.addView(childView);
    }

    protected void setupTitleBar(CommonTitleBar titleBar, int titleResId) {
        titleBar.setItems(1);
        this.titleText = findViewById(ViewIds.tvTitle);
        this.titleText.setText(titleResId);
        addViewToLayout(ViewIds.titleLayout, titleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_version_info_detail);
        // Assigned before any click can reach launchMarket, which passes this reference to every
        // StoreHelper call.
        this.activity = this;
        initViews();
        bindVersionInfo();
    }
}
