/*
 * Drives the parents app's launch screen: after a short delay it handles first-run permission
 * guidance and the exact-alarm permission check, then a server version check with optional or
 * forced update dialogs, then push-token registration, and finally the tutorial or the login flow.
 * Control passes through callbacks rather than return values. checkPermissionsAndProceed requests
 * version info, VersionCheckCallback then calls checkNetworkAndStart, and that ends in
 * proceedToNextScreen either directly or through FcmTokenCallback. Screens started with
 * startActivityForResult rejoin this chain in onActivityResult by request code. The mInstance
 * field marks whether the screen is still live, and callbacks return early when it is null.
 */
package com.skt.tjuniorparents.ui.intro;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.AppVersionInfo;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.tutorial.StartTutorialActivity;
import com.skt.lib_commonmodule.util.PushPreferences;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StoreHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.lib_commonmodule.util.ServerInfoFetcher;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.auth.LoginManager;

import analytics.Analytics;
import analytics.AnalyticsHelper;

import api.KidzApi;
import api.NetworkUtils;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import dialog.UpdateDialog;

import login.LoginBase;
import login.LoginController;
import login.SessionStore;
import login.TidMemberManager;

import com.google.gson.JsonObject;

import parents.ParentsPreferences;

import app.childapp.support.PopupHelper;

import app.callback.KidzResponseCallback;

import app.storage.ImageFileCache;

import util2.ActivityStack;
import util2.AppInfo;
import util2.MemberManager;
import util2.PermissionManager;
import util2.ZemCrashlyticsLog;

import app.toast.UiHelper;

public class ParentsIntroActivity extends ParentsBaseActivity {

    private final String mModuleName = NEJni.callProcess("");

    /**
     * Set in onCreate and cleared in onDestroy and onBackPressed. Network callbacks check it so
     * they do nothing once the screen is gone, and it is the activity passed to APIs and dialogs.
     */
    private ParentsIntroActivity mInstance;
    /**
     * Holds the last version response. onKidzResponse writes it, and handleForceUpdateDialog reads
     * its force flag later when the user presses a button.
     */
    private AppVersionInfo mVersionInfo;

    /**
     * True for two seconds after the first back press. A second press in that window closes every
     * activity. exitHandler resets it.
     */
    private boolean mBackKeyPressed = false;

    public ParentsIntroActivity() {
        mBackKeyPressed = false;
    }

    /**
     * 새로운 버전 관련 객체
     */
    class VersionCheckCallback extends KidzResponseCallback<AppVersionInfo> {

        /**
         * Closes the dialog and only this activity, not the whole activity stack.
         */
        private void dismissAndFinish(DialogInterface dialog, int id) {
            dialog.dismiss();
            finish();
        }

        private void dismissAndExit(DialogInterface dialog, int id) {
            dialog.dismiss();
            finish();
        }

        /**
         * Retry fetches version info again with a fresh callback, so the whole update check
         * repeats. Any other button finishes the screen. The outer retryOrFinish instead retries
         * only the push-token step.
         */
        private void retryOrFinish(DialogInterface dialog, int id) {
            dialog.dismiss();
            if (id == R.string.popup_alert_network_error_retry) {
                KidzApi kidzAPIExt = new KidzApi(mInstance);
                kidzAPIExt.getVersionInfo(new VersionCheckCallback());
            } else {
                finish();
            }
        }

        /**
         * Handles the buttons of the update dialog. The update button tries the store that
         * isPlayStoreInstalled checks, then openOneStoreParents. Whichever store opens, every
         * activity is finished so the update can replace the app. If neither store can be opened,
         * a notice is shown that finishes this screen on OK.
         */
        private void handleForceUpdateDialog(UpdateDialog updateDialog, DialogInterface dialog, int id) {
            if (id == R.string.popup_alert_input_update) {
                if (StoreHelper.getInstance().isPlayStoreInstalled(mInstance)) {
                    StoreHelper.getInstance().redirectToStore(mInstance);
                    ActivityStack.getInstance().finishAll();
                } else {
                    if (StoreHelper.getInstance().openOneStoreParents(mInstance)) {
                        ActivityStack.getInstance().finishAll();
                    } else {
                        TextDialog mReAuth = new TextDialog(mContext, R.string.popup_alert_txt_title, new int[]{R.string.popup_alert_ok});
                        mReAuth.setText(getString(R.string.popup_update_market_not_installed_text));
                        mReAuth.setOnButtonClickListener(this::dismissAndFinish);
                        mReAuth.show();
                    }
                }
            } else {
                // A force flag of 0 means the update is optional, so closing the dialog continues
                // startup. Any other value is treated as forced.
                if (mVersionInfo.version.mForceUpdate == 0) { // 선택
                    checkNetworkAndStart();
                    updateDialog.dismiss();
                } else { // 강제
                    dialog.dismiss();
                    // For a forced update, the close button opens a second warning instead of
                    // continuing. It is not cancelable and does not auto-dismiss, so only its
                    // buttons or the back key can leave it.
                    TextDialog mReAuth = new TextDialog(mContext, R.string.popup_update_txt_title_3, new int[]{R.string.popup_alert_cancel, R.string.popup_alert_input_update});
                    mReAuth.setTextResId(R.string.popup_update_txt_warning_3);
                    mReAuth.setCancelable(false);
                    mReAuth.setAutoDismiss(false);
                    mReAuth.setOnBackKeyListener(new ForceUpdateListener());
                    mReAuth.setOnButtonClickListener(this::handleUpdateConfirm);
                    mReAuth.show();
                }
            }
        }

        /**
         * Routes the back key on the forced-update warning into the activity's two-press exit
         * logic.
         */
        class ForceUpdateListener implements PopupDialog.DialogPositiveListener {
            @Override
            public void onBackKeyPressed() {
                // Passing a null event works because onKeyDown reads only the key code.
                ParentsIntroActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        }

        /**
         * Buttons of the forced-update warning. Update follows the same store fallback as
         * handleForceUpdateDialog. Cancel closes every activity, because startup cannot continue
         * without the update.
         */
        private void handleUpdateConfirm(DialogInterface dialog, int id) {
            if (id == R.string.popup_alert_input_update) {
                if (StoreHelper.getInstance().isPlayStoreInstalled(mInstance)) {
                    StoreHelper.getInstance().redirectToStore(mInstance);
                    ActivityStack.getInstance().finishAll();
                } else {
                    if (StoreHelper.getInstance().openOneStoreParents(mInstance)) {
                        ActivityStack.getInstance().finishAll();
                    } else {
                        TextDialog mReAuth = new TextDialog(mContext, R.string.popup_alert_txt_title, new int[]{R.string.popup_alert_ok});
                        mReAuth.setText(getString(R.string.popup_update_market_not_installed_text));
                        mReAuth.setOnButtonClickListener(this::dismissAndExit);
                        mReAuth.show();
                    }
                }
            } else {
                // Declining a forced update ends the app, not just this screen.
                dialog.dismiss();
                ActivityStack.getInstance().finishAll();
            }
        }

        private VersionCheckCallback() {
        }

        /**
         * The static forwarders below call a given callback's private handlers with an explicit
         * owner instead of a method reference.
         */
        static void onCloseClick(VersionCheckCallback owner, DialogInterface dialog, int id) {
            owner.dismissAndFinish(dialog, id);
        }

        static void onExitClick(VersionCheckCallback owner, DialogInterface dialog, int id) {
            owner.dismissAndExit(dialog, id);
        }

        static void onRetryOrFinishClick(VersionCheckCallback owner, DialogInterface dialog, int id) {
            owner.retryOrFinish(dialog, id);
        }

        static void onUpdateDialogClick(VersionCheckCallback owner, UpdateDialog updateDialog, DialogInterface dialog, int id) {
            owner.handleForceUpdateDialog(updateDialog, dialog, id);
        }

        static void onUpdateCheckClick(VersionCheckCallback owner, DialogInterface dialog, int id) {
            owner.handleUpdateConfirm(dialog, id);
        }

        /**
         * Compares the installed version code with the server's code and shows an update dialog
         * when the server's is higher. Otherwise it moves on to the push-token step.
         */
        @Override
        public void onKidzResponse(AppVersionInfo result) {
            // The screen was destroyed or backed out while the request was in flight, so nothing
            // is shown.
            if (mInstance == null) {
                return;
            }
            mVersionInfo = result;

            AppVersionInfo versionInfo = mVersionInfo;
            String logTag = NEJni.callProcess("");
            int mServerVersionCode;
            // With no response the server code stays 0, so the comparison below cannot request an
            // update and startup continues.
            if (versionInfo != null) {
                ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess("") + mVersionInfo.version.mName + NEJni.callProcess(""));
                mServerVersionCode = mVersionInfo.version.mCode;
                // When legacy entries exist, the AES_DECODE result of the first one becomes the
                // server URL for later calls. The size check already guards get(0).
                if (mVersionInfo.legacy != null
                        && mVersionInfo.legacy.size() > 0) {
                    try {
                        app.callback.KidzApi.setServerUrl(mVersionInfo.legacy.get(0).AES_DECODE());
                    } catch (IndexOutOfBoundsException e) {
                        e.getStackTrace();
                    }
                }
            } else {
                ZemCrashlyticsLog.logDebug(logTag, "versionInfo is null");
                mServerVersionCode = 0;
            }

            // If the package lookup fails, the current code stays 0 and the version name stays
            // null.
            int mCurrVersionCode = 0;
            String mAppVersion;
            try {
                mCurrVersionCode = mInstance.getPackageManager().getPackageInfo(mInstance.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
                mAppVersion = AppInfo.getVersionName(mContext);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                mAppVersion = null;
            }
            // Example: installed code 10 and server code 12 show the dialog. Codes 12 and 12 skip
            // it and go straight to checkNetworkAndStart.
            if (mCurrVersionCode < mServerVersionCode) {

                // An optional update becomes forced when AppInfo.isUpdateRequired judges the
                // installed version name too old against the server's name. A flag that is already
                // forced is never lowered.
                if (mVersionInfo.version.mForceUpdate == 0) {
                    if (AppInfo.isUpdateRequired(mAppVersion, mVersionInfo.version.mName)) {
                        mVersionInfo.version.mForceUpdate = 1;
                    } else {
                        mVersionInfo.version.mForceUpdate = 0;
                    }
                }

                // The dialog's mode comes from the possibly promoted force flag. Its buttons go to
                // handleForceUpdateDialog with this dialog, so the optional path can dismiss it.
                UpdateDialog mReAuth = new UpdateDialog(mInstance, mVersionInfo.version.mForceUpdate,
                        new int[]{R.string.popup_alert_close, R.string.popup_alert_input_update},
                        true);

                mReAuth.setVersionNotice(mVersionInfo.version.mNotification, mVersionInfo.version.mName, true);
                mReAuth.setOnButtonClickListener((dialog, id) -> handleForceUpdateDialog(mReAuth, dialog, id));
                mReAuth.setCancelButton(R.string.popup_alert_close);
                mReAuth.show();
            } else {
                checkNetworkAndStart();
            }

        }

        @Override
        public void onKidzError(String statusCode, Object data) {
            String logMessage = NEJni.callProcess("") + statusCode + NEJni.callProcess("");
            ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), logMessage);
            if (mInstance == null) {
                return;
            }

            // One status code, compared case-insensitively, means a system check. Its message
            // comes from the JSON body when present, otherwise from a default string, and the
            // popup finishes the screen on OK.
            if (!TextUtils.isEmpty(statusCode) && NEJni.callProcess("").equalsIgnoreCase(statusCode)) {
                String mMessageBody = null;
                if ((data != null) && (data instanceof JsonObject)) {
                    JsonObject obj = (JsonObject) data;
                    mMessageBody = NetworkUtils.getMessage(obj);
                }
                if (StringUtil.isNullOrBlank(mMessageBody)) {
                    mMessageBody = getString(R.string.popup_alert_txt_system_check_body);
                }
                showErrorPopup(R.string.popup_alert_txt_system_check_title, mMessageBody);
            } else {
                // Any other error shows the standard error dialog, whose retry repeats the version
                // request through this callback's retryOrFinish.
                PopupHelper.showErrorDialog(statusCode, mInstance, false, this::retryOrFinish);
            }
        }

        /**
         * Runs the base handling first, then shows the overload popup.
         */
        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            showOverloadErrorPopup();
        }
    }

    /**
     * fcm 관련 Callback
     */
    static class FcmTokenCallback extends KidzResponseCallback<Object> {

        /**
         * Kept so the push-token result can move the activity forward or show the push notice.
         */
        final private ParentsIntroActivity activity;

        FcmTokenCallback(ParentsIntroActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onKidzResponse(Object result) {
            ZemCrashlyticsLog.logDebug("[TJunior_Push]", NEJni.callProcess(""));
            // A successful token upload continues to the tutorial or login.
            activity.proceedToNextScreen();
        }

        @Override
        public void onKidzError(String statusCode, Object data) {
            ZemCrashlyticsLog.logInfo("[TJunior_Push]", "updateFcmToken fail!");
            // A failed upload shows the push error dialog, whose retry runs checkNetworkAndStart
            // again.
            activity.showPushNotice();
        }
    }

    /**
     * First step after the intro delay. The preference flag defaults to true, so a fresh install
     * always sees the permission guide before the version check. Later launches go straight to the
     * exact-alarm check.
     */
    private void checkPermissionsAndProceed() {
        boolean mPermissionIntroFirstShown = PrefsHelper.getInstance(mContext).getBoolean(NEJni.callProcess(""), true);
        if (mPermissionIntroFirstShown) {
            if (!ParentsPreferences.isParentsPermissionIntroShown(mContext)) {
                // Asks for notification permission only if the parents permission intro has never
                // been recorded as shown.
                PermissionManager.requestNotificationPermission(mInstance, 8888);
            }
            // The guide returns to REQ_CODE_START_PARENTS_GUIDE_PERMISSION. Only result code 1
            // continues startup.
            Intent i = new Intent(mContext, ValvaNexPermissionActivity.class);
            startActivityForResult(i, REQ_CODE_START_PARENTS_GUIDE_PERMISSION);
        } else {
            // Without exact-alarm permission, startup stops at a dialog that leads to the app's
            // settings page.
            boolean isSetAlarmExactPossible = canScheduleExactAlarms();
            if (!isSetAlarmExactPossible) {
                showExactAlarmPermissionDialog();
            } else {
                KidzApi kidzAPIExt = new KidzApi(mInstance);
                kidzAPIExt.getVersionInfo(new VersionCheckCallback());
            }
        }
    }

    /**
     * OK opens the app's settings, and the check repeats when that screen returns. The back key
     * closes the dialog and finishes this screen.
     */
    private void showExactAlarmPermissionDialog() {
        TextDialog mReAuth = new TextDialog(mContext, R.string.parents_request_exact_alarm_permission_title, new int[]{R.string.popup_alert_ok});
        mReAuth.setTextResId(R.string.parents_request_exact_alarm_permission_message);
        mReAuth.setCancelable(true);
        mReAuth.setOnButtonClickListener(this::onSettingsConfirmed);
        mReAuth.setOnBackKeyListener(() -> closeDialogAndFinish(mReAuth));
        mReAuth.show();
    }

    /**
     * Below Android S exact alarms need no permission, so the result is true. From S on it follows
     * AlarmManager.canScheduleExactAlarms.
     */
    private boolean canScheduleExactAlarms() {
        boolean result = false;
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(NEJni.callProcess(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                return result;
            }
        }

        result = true;
        return result;
    }

    @Override
    protected void doCreate() {
        super.doCreate();

        // Waits 1300 ms on the current thread's looper before starting the permission and version
        // chain, which leaves the intro image visible.
        new Handler().postDelayed(this::checkPermissionsAndProceed, 1300L);
    }

    /**
     * 푸시 토큰 확인 후 다음 화면으로 진행
     */
    private void checkNetworkAndStart() {

        // A stored token means no registration is needed.
        if (PushPreferences.hasToken(getApplicationContext())) {
            proceedToNextScreen();
        } else {
            // Otherwise it waits for the token task. Every branch ends in proceedToNextScreen, a
            // server upload, or the push error dialog.
            PushPreferences.addTokenListener(task -> {
                if (!task.isSuccessful()) {
                    final String errMsg = String.valueOf(task.getException());
                    ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), errMsg);
                    // The task failed, but a token may have been stored meanwhile. If so, startup
                    // continues anyway.
                    if (PushPreferences.hasToken(getApplicationContext())) {
                        proceedToNextScreen();
                    } else {
                        showPushNotice();
                    }
                } else {
                    // Get new Instance ID token
                    final String newToken = (String) task.getResult();
                    final String logTag = NEJni.callProcess("");
                    // A blank token is handled like a failure.
                    if (StringUtil.isNullOrBlank(newToken)) {
                        ZemCrashlyticsLog.logInfo(logTag, "newToken is null!");
                        if (PushPreferences.hasToken(getApplicationContext())) {
                            proceedToNextScreen();
                        } else {
                            showPushNotice();
                        }
                    } else {
                        final String curToken = PushPreferences.getToken(getApplicationContext());
                        // The server is contacted only when the token differs from the stored one.
                        // The new token is saved locally before the upload.
                        if (!newToken.equals(curToken)) {
                            // token 변경된 경우 만 업데이트 요청
                            ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""));
                            PushPreferences.setToken(getApplicationContext(), newToken);

                            final KidzApi kidzAPIExt = new KidzApi(getApplicationContext());
                            // Inside the lambda, this is the activity, so FcmTokenCallback can
                            // continue or show the notice on it.
                            kidzAPIExt.updateFcmToken(newToken, new FcmTokenCallback(this));
                        } else {
                            proceedToNextScreen();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the standard error dialog for a fixed push-related code. Its retry uses the outer
     * retryOrFinish, which restarts the token step.
     */
    private void showPushNotice() {
        ParentsIntroActivity activity = mInstance;

        PopupHelper.showErrorDialog(NEJni.callProcess(""), activity, false, this::retryOrFinish);
    }

    /**
     * The tutorial flag defaults to false, so the tutorial runs once before any login. Its result
     * re-enters onActivityResult, which repeats the login branch below. Keep both branches in
     * step.
     */
    private void proceedToNextScreen() {

        if (!PrefsHelper.getInstance(mContext).getBoolean(NEJni.callProcess(""), false)) {
            Intent i = new Intent(mContext, StartTutorialActivity.class);
            startActivityForResult(i, REQ_CODE_START_TUTORIAL);
        } else {
            // MDN sessions go through LoginController, choosing MDN_LOGIN when auto login is on
            // and MDN_GOTO_LOGIN otherwise. All other sessions run the TID flow in SSOAUTOLOGIN
            // state.
            if (SessionStore.getStore(this).isMdn()) {
                LoginController.getInstance().launchIntent(getIntent());
                if (MemberManager.getInstance(mInstance).isTidAutoLogin()) {
                    LoginController.getInstance().login(mInstance, null, LoginBase.LoginState.MDN_LOGIN);
                } else {
                    LoginController.getInstance().login(mInstance, null, LoginBase.LoginState.MDN_GOTO_LOGIN);
                }
            } else {
                TidMemberManager.getInstance().launchIntent(getIntent());
                TidMemberManager.getInstance().runTidFlow(mInstance, LoginBase.LoginState.SSOAUTOLOGIN, new TidMemberManager.NoOpKidzCallback());
            }
        }
    }

    /**
     * ServerInfoFetcher 에서 요구하는 초기화
     */
    private void initCommonModule() {
        ServerInfoFetcher.fetchServerInfo(mContext);
    }

    /**
     * 인트로 아이콘 설정
     */
    private void loadIntroIcon() {
        ImageView icon = (ImageView) findViewById(R.id.intro_icon);
        UiHelper.loadAssetImage(icon.getContext(), icon, NEJni.callProcess(""), 0);

        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
        // Fixes the icon's aspect ratio at 375 by 250 inside the ConstraintLayout.
        iconParams.dimensionRatio = UiHelper.ratioText(375, 250);
    }

    /**
     * 진입점(Entry Point)
     *
     * @param savedInstanceState 인스턴스
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The image cache and server check run before super.onCreate. mInstance is set before the
        // base class runs, so callbacks started from there see a live screen.
        ImageFileCache.init(getApplicationContext());
        app.callback.KidzApi.checkServer(ParentsIntroActivity.this);
        mInstance = this;
        CommonBaseActivity.isStartApp = true;
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setStartUrl("");
        initCommonModule();
        setContentView(R.layout.activity_pit_main);

        loadIntroIcon();
    }

    @Override
    protected void onDestroy() {
        // Clearing this stops pending version and error callbacks from touching a destroyed
        // activity.
        mInstance = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(NEJni.callProcess(""));
    }

    /**
     * 2번 클릭 시 어플리케이션 종료
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First back press: a toast, a reset message in 2000 ms, and false returned. A second
        // press within that window closes every activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mBackKeyPressed) {
                UiHelper.showLongToastRes(mContext, R.string.toast_destroyed_app);
                exitHandler.sendEmptyMessageDelayed(0, 2000L);
                mBackKeyPressed = true;
                return false;
            } else {
                ActivityStack.getInstance().finishAll();
            }

        }
        // Every other key, and the second back press, are reported as handled.
        return true;
    }

    private final int TOKTOKLINGUAL_LOGIN = 0;

    /**
     * Request code for the tutorial. Its result always continues to login, whatever the result
     * code.
     */
    private static final int REQ_CODE_START_TUTORIAL = 7777;

    /**
     * Request code for the app settings screen. Its result re-checks exact-alarm permission.
     */
    private static final int REQUEST_CODE_APPLICATION_DETAILS_SETTINGS = 9999;

    private void dismissDialogAndFinish(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

    /**
     * Retry restarts only the push-token step. Any other button finishes this screen.
     */
    private void retryOrFinish(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (id == R.string.popup_alert_network_error_retry) {
            checkNetworkAndStart();
        } else {
            finish();
        }
    }

    /**
     * Opens settings first, then dismisses the dialog. The check repeats in onActivityResult.
     */
    private void onSettingsConfirmed(DialogInterface dialog, int id) {
        openPackageSettings();

        dialog.dismiss();
    }

    /**
     * Builds an intent from a NEJni-supplied action and a URI of the package name, and waits for
     * the result on REQUEST_CODE_APPLICATION_DETAILS_SETTINGS.
     */
    private void openPackageSettings() {
        String pkgName = getPackageName();
        Uri uri = Uri.fromParts(NEJni.callProcess(""), pkgName, null);
        String action = NEJni.callProcess("");
        Intent intent = new Intent(action, uri);
        // SINGLE_TOP and CLEAR_TOP keep repeated taps from stacking several settings screens over
        // this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_CODE_APPLICATION_DETAILS_SETTINGS);
    }

    private void closeDialogAndFinish(TextDialog dialog) {
        dialog.dismiss();
        finish();
    }

    /**
     * startActivityForResult 결과값
     *
     * @param requestCode 요청
     * @param resultCode  결과응답
     * @param data        데이터
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case resumes the startup chain at the step after the screen that returned.
        switch (requestCode) {
            // A canceled result on code 1111 is reported to LoginManager as a canceled login.
            case 1111:
                if (resultCode == RESULT_CANCELED) {
                    LoginManager.getInstance().onLoginCanceled();
                }
                break;

            case REQ_CODE_START_PARENTS_GUIDE_PERMISSION:
                // On success it marks the intro shown and clears the first-run flag, so later
                // launches skip the guide, then runs the version check. Other results leave
                // startup halted.
                if (resultCode == 1) {
                    ParentsPreferences.setParentsPermissionIntroShown(mContext);
                    if (mInstance != null) {
                        PrefsHelper.getInstance(mContext).putBoolean(NEJni.callProcess(""), false);
                        KidzApi kidzAPIExt = new KidzApi(mInstance);
                        kidzAPIExt.getVersionInfo(new VersionCheckCallback());
                    }
                }
                break;
            case REQ_CODE_START_TUTORIAL: // tutorial complete
            {
                // Same login choice as proceedToNextScreen, reached once the tutorial returns.
                if (SessionStore.getStore(this).isMdn()) {
                    // 자동 로그인
                    LoginController.getInstance().launchIntent(getIntent());
                    if (MemberManager.getInstance(mInstance).isTidAutoLogin()) {
                        LoginController.getInstance().login(mInstance, null, LoginBase.LoginState.MDN_LOGIN);
                    } else {
                        LoginController.getInstance().login(mInstance, null, LoginBase.LoginState.MDN_GOTO_LOGIN);
                    }
                } else {
                    TidMemberManager.getInstance().launchIntent(getIntent());
                    TidMemberManager.getInstance().runTidFlow(mInstance, LoginBase.LoginState.SSOAUTOLOGIN, new TidMemberManager.NoOpKidzCallback());
                }
                break;
            }
            case REQUEST_CODE_APPLICATION_DETAILS_SETTINGS:
                // The user may return from settings without granting permission, so the dialog is
                // shown again until it is granted.
                if (!canScheduleExactAlarms()) {
                    showExactAlarmPermissionDialog();
                } else {
                    if (mInstance != null) {
                        PrefsHelper.getInstance(mContext).putBoolean(NEJni.callProcess(""), false);
                        KidzApi kidzAPIExt = new KidzApi(mInstance);
                        kidzAPIExt.getVersionInfo(new VersionCheckCallback());
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Cleared before the base class finishes, so in-flight callbacks stop showing dialogs.
        mInstance = null;
        super.onBackPressed();
    }

    /**
     * A non-cancelable popup whose only button finishes this screen.
     */
    private void showErrorPopup(int titleResId, String msg) {
        TextDialog mReAuth = new TextDialog(mInstance, titleResId, new int[]{R.string.popup_alert_ok});
        mReAuth.setText(msg);
        mReAuth.setCancelable(false);
        mReAuth.setOnButtonClickListener(this::dismissDialogAndFinish);
        mReAuth.show();
    }

    /**
     * Request code for the permission guide activity.
     */
    private static final int REQ_CODE_START_PARENTS_GUIDE_PERMISSION = 2222;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. Message 0 ends the two-second exit window.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mBackKeyPressed = false;
                    break;
            }
        }
    };
}
