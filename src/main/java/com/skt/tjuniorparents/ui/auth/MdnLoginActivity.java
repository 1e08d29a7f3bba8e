/*
 * Runs an identity check on NiceAuthActivity under a parent title bar whose back button shows the
 * cancel dialog. A successful check stores the returned device id, phone number, session token,
 * user name and device key in LoginController. It then marks the session as non-auto-login with
 * member type 4 and continues login at the MDN_CHECK_TERMS state. Results for request 1111 lead to
 * the main screen. A failed check offers a retry that reloads the auth page, or closes the screen.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import java.util.HashMap;

import analytics.AnalyticsHelper;
import app.dialog.PopupDialog;
import login.LoginBase;
import login.LoginController;
import login.SessionStore;
import app.nice.NiceAuthActivity;
import app.childapp.support.PopupHelper;
import util2.ZemCrashlyticsLog;

public class MdnLoginActivity extends NiceAuthActivity {

    private void initTitleBar() {
        CommonTitleBar titleBar = new CommParentTitleBarLayout(this);

        insertTitleBar(titleBar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new CommonTitleBar.TitleBarBackListener() {
            @Override
            public void onBack() {
                showCancelDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    public void onAuthSucceeded(String deviceId, String phoneNumber, String sessionToken, String userName, String deviceKey) {

        HashMap<String, Object> params = new HashMap<>();
        params.put(NEJni.callProcess(""), NEJni.callProcess(""));

        AnalyticsHelper.logEventWithParams(NEJni.callProcess(""), params);

        // All five values are set before login runs, so the MDN_CHECK_TERMS step sees the values
        // from this check.
        LoginController.getInstance().setDeviceId(this, deviceId);
        LoginController.getInstance().setPhone(phoneNumber);
        LoginController.getInstance().setSessionToken(sessionToken);
        LoginController.getInstance().setUserName(userName);
        LoginController.getInstance().setDeviceKey(deviceKey);

        // Id 모드 설정
        SessionStore.getStore(this).setTidAutoLogin(false);

        SessionStore.getStore(this).setMemberType(4);

        LoginController.getInstance().login(this,null, LoginBase.LoginState.MDN_CHECK_TERMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZemCrashlyticsLog.logDebug("NICE", NEJni.callProcess(""));
        if(requestCode == 1111) {
            // Result 0, the value of RESULT_CANCELED, switches the session to auto-login with
            // member type 4 before going to main. 2222 goes to main with the session unchanged,
            // and other codes do nothing.
            if (resultCode == 0) {

                // Id 모드 설정
                SessionStore.getStore(this).setTidAutoLogin(true);

                SessionStore.getStore(this).setMemberType(4);

                LoginManager.getInstance().moveScreen(this, LoginManager.LoginScreen.SCREEN_MAIN);
            } else if(resultCode == 2222) {
                LoginManager.getInstance().moveScreen(this, LoginManager.LoginScreen.SCREEN_MAIN);
            }
        }
    }

    @Override
    public void onAuthFailed(String code) {
        PopupHelper.showInfoDialog(this, code, new PopupDialog.OnButtonClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int option) {
                dialog.dismiss();
                if(option == R.string.popup_alert_ok) {
                    // The reload is posted to the web view's queue, so it runs on the UI thread
                    // after this dialog callback returns.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(authUrl);
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }
}
