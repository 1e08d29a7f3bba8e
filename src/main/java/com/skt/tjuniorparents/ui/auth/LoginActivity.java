/*
 * Hosts the login entry point, which has no layout of its own and shows a LoginDialog over itself.
 * The dialog fills this activity's button fields. Its listeners call back through the static
 * helpers to start the ID login flow or to open MdnLoginActivity. Permission results for request
 * codes 1108, 1110 and 1111 resume those same paths, while back presses and a cancelled result for
 * request 1111 go to LoginManager.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import analytics.Analytics;
import analytics.AnalyticsHelper;
import datepicker.PlcLoginDialog;
import login.LoginBase;
import login.TidMemberManager;
import parents.ParentsPreferences;
import util2.ZemCrashlyticsLog;

public class LoginActivity extends ParentsBaseActivity {
    private final String processKey = NEJni.callProcess("");

    private PlcLoginDialog loginDialog;
    Button tidLoginBtn;
    Button mdnJoinBtn;
    Button closeBtn;

    /**
     * These static accessors let the package-private dialog and its click listeners reach this
     * activity's private members.
     */
    static PlcLoginDialog getLoginDialog(LoginActivity activity) {
        return activity.loginDialog;
    }

    static void openMdnLoginFromDialog(LoginActivity activity) {
        activity.openMdnLogin();
    }

    static void startLoginFromDialog(LoginActivity activity, LoginBase.LoginState state) {
        activity.startLogin(state);
    }

    private void showLoginDialog() {
        // Each call replaces the stored dialog. onResume dereferences it, so this must run in
        // onCreate before the first resume.
        loginDialog = new LoginDialog(this, mContext);

        loginDialog.show();
    }

    private void initLoginHelper() {
        ParentsPreferences.clearReportCache(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result for request 1111 cancels the pending login in LoginManager; other
        // request codes and results are ignored here.
        if(requestCode == 1111) {
            if(resultCode == RESULT_CANCELED) {
                LoginManager.getInstance().cancelLogin();
            }
        }
    }

    /**
     * 본인 확인 인증 화면 이동
     */
    private void openMdnLogin() {
        Intent mdnIntent = new Intent(LoginActivity.this, MdnLoginActivity.class);
        startActivity(mdnIntent);
    }

    /**
     * 로그인 시작
     */
    private void startLogin(LoginBase.LoginState state) {
        // The flow's outcome goes to the callback passed here, a
        // TidMemberManager.NoOpKidzCallback; this activity adds no handling of its own.
        TidMemberManager.getInstance().runTidFlow(LoginActivity.this, state, new TidMemberManager.NoOpKidzCallback());
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; navigation is handed to LoginManager's main screen instead.
        LoginManager.getInstance().moveScreen(this, LoginManager.LoginScreen.SCREEN_MAIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 페이지 open
        AnalyticsHelper.logPageView("");

        mContext = this;

        initLoginHelper();

        // 로그인 다이얼로그 실행(실제 인트로 화면을 다이얼로그 형식으로 띄워줘서 레이아웃 없음)
        showLoginDialog();

        Intent intent = getIntent();

        if(intent != null) {
            LoginManager.getInstance().handleIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess("") + requestCode + NEJni.callProcess(""));

        // 1110 starts a join, 1108 opens the identity check, and 1111 starts ID login only when
        // the permissions array is non-empty; grantResults is not read.
        if(requestCode == 1110) {
            startLogin(LoginBase.LoginState.JOINMEMBER);
        } else if(requestCode == 1111) {
            if(permissions != null && permissions.length > 0) {
                startLogin(LoginBase.LoginState.IDLOGIN);
            }
        } else if(requestCode == 1108) { // 본인인증
            openMdnLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logScreen(NEJni.callProcess(""));

        // Shows the dialog again whenever it was dismissed and the activity comes back, e.g. after
        // returning from MdnLoginActivity.
        if(!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

}
