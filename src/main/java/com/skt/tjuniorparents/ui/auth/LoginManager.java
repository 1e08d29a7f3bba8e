/*
 * Routes the user after login to the login, terms or main screen through one shared instance. It
 * remembers the last Activity it was given and which screen it opened, and later calls act on
 * those. The intent that launched the app is held so that its extras reach the login and main
 * screens, and it is dropped once the main screen opens. A changed term is shown in a popup, and
 * agreeing to it sends the approval and then opens the main screen, or the terms screen when the
 * request fails.
 */
package com.skt.tjuniorparents.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.skt.lib_commonmodule.network.params.TermsApproveInfo;
import com.skt.lib_commonmodule.network.params.TermsApproveRequest;
import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;

import java.util.ArrayList;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TermsModifyDialog;

/**
 * 로그인 이후 화면 이동을 맡는다: 로그인 화면, 약관 화면, 메인 화면.
 * 앱을 연 Intent(푸시 랜딩 정보)를 보관했다가 메인 화면으로 넘긴다.
 */
public class LoginManager {

    /** 로그인/약관 화면의 결과 요청 코드 (호출 화면의 onActivityResult 1111) */
    private static final int REQUEST_CODE_LOGIN = 1111;

    public enum LoginScreen {
        SCREEN_LOGIN,
        SCREEN_TERMS,
        SCREEN_MAIN
    }

    /**
     * Created lazily by getInstance, which is the only synchronized part; the fields below are
     * plain shared state.
     */
    private static LoginManager instance;

    /**
     * The last Activity passed to navigate or showTerms. agreeTerms, showDialog and
     * onLoginCanceled act on it, so it may already be finishing.
     */
    private Activity activity;
    /**
     * Set for the login and terms screens and cleared for the main screen or a cancel;
     * onLoginCanceled reads it.
     */
    private LoginScreen currentScreen;
    private Intent launchIntent;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    static Activity getActivity(LoginManager manager) {
        return manager.activity;
    }

    static void showDialog(LoginManager manager, PopupDialog dialog) {
        // A dialog shown on a finishing Activity fails with a window error, so the dialog is
        // skipped instead.
        if (manager.activity != null && !manager.activity.isFinishing()) {
            dialog.show();
        }
    }

    static void agreeTerms(final LoginManager manager, TermsItem termsItem) {
        TermsApproveRequest params = new TermsApproveRequest();
        // Sends only this one term, with the flag "1", the same value showTerms reads from
        // mApprove as already approved.
        params.terms.add(new TermsApproveInfo(termsItem.mID, termsItem.mType, "1"));
        // The Activity is captured now, so the callback navigates from it even if manager.activity
        // changes before the response arrives.
        final Activity activity = manager.activity;
        new KidzApi(activity).setTermsApprove(params, new KidzResponseCallback<Object>() {
            @Override
            public void onKidzResponse(Object data) {
                manager.navigate(activity, LoginScreen.SCREEN_MAIN);
            }

            @Override
            public void onKidzError(String errMsg, Object data) {
                manager.navigate(activity, LoginScreen.SCREEN_TERMS);
            }
        });
    }

    public LoginScreen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * 앱을 연 Intent 를 보관한다. 메인 화면으로 이동할 때 그 extras 가 넘어간다.
     */
    public void launchIntent(Intent intent) {
        this.launchIntent = intent;
    }

    public void handleIntent(Intent intent) {
        // Only an intent with extras replaces the stored one, so a relaunch without extras keeps
        // the earlier landing data.
        if (intent.getExtras() != null) {
            launchIntent(intent);
        }
    }

    public void navigate(Activity activity, LoginScreen screen) {
        // A null Activity leaves all state unchanged.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        Intent intent;
        switch (screen) {
            case SCREEN_LOGIN:
                currentScreen = screen;
                intent = new Intent(activity, LoginActivity.class);
                copyLaunchExtras(intent);
                activity.startActivity(intent);
                // The caller finishes unless it is itself a LoginActivity, which then stays under
                // the new one.
                if (!(activity instanceof LoginActivity)) {
                    activity.finish();
                }
                break;
            case SCREEN_TERMS:
                currentScreen = screen;
                intent = new Intent(activity, ParentTermsActivity.class);
                // The caller stays open and gets the result under 1111.
                activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
                break;
            // Reached only for SCREEN_MAIN.
            default:
                currentScreen = null;
                intent = new Intent(activity, ParentMainHomeActivity.class);
                copyLaunchExtras(intent);
                // Cleared after copying, so the launch extras are delivered to the main screen
                // once.
                launchIntent = null;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }

    public void navigateToScreen(Activity activity, LoginScreen screen) {
        navigate(activity, screen);
    }

    public void moveScreen(Activity activity, LoginScreen screen) {
        navigate(activity, screen);
    }

    /**
     * 변경된 약관이 있으면 그 변경 내용을 팝업으로 보여준다. 동의하지 않으면 재확인 팝업,
     * 그 외에는 약관 화면으로 이동한다 (TermsDialogListener).
     */
    public void showTerms(Activity activity, ArrayList<TermsItem> terms) {
        this.activity = activity;
        TermsItem changed = null;
        if (terms != null) {
            for (TermsItem item : terms) {
                // Picks the first term not yet approved that has change text. For example, with [A
                // approved, B unapproved without text, C unapproved with text], C is picked.
                if (item.mApprove != 1 && !TextUtils.isEmpty(item.mModifyData)) {
                    changed = item;
                    break;
                }
            }
        }
        // A null list, or one with no such term, goes straight to the terms screen.
        if (changed == null) {
            navigate(activity, LoginScreen.SCREEN_TERMS);
            return;
        }
        TermsModifyDialog termsDialog = new TermsModifyDialog(activity,
                new int[]{R.string.terms_btn_disagree, R.string.terms_btn_agree});
        termsDialog.setModifyData(changed);
        termsDialog.setCancelable(false);
        termsDialog.setClickListener(new TermsDialogListener(this, changed));
        showDialog(this, termsDialog);
    }

    public void openTerms(Activity activity, ArrayList<TermsItem> terms) {
        showTerms(activity, terms);
    }

    /**
     * 로그인/약관 화면이 결과 없이 닫혔을 때: 약관 화면이었으면 메인 화면으로 간다.
     */
    public void onLoginCanceled() {
        LoginScreen screen = currentScreen;
        // Cleared before the check, so a second call does nothing; a cancelled login screen only
        // clears the state.
        currentScreen = null;
        if (screen == LoginScreen.SCREEN_TERMS) {
            // Uses the stored Activity; if none was stored, navigate returns without doing
            // anything.
            navigate(activity, LoginScreen.SCREEN_MAIN);
        }
    }

    public void cancelLogin() {
        onLoginCanceled();
    }

    private void copyLaunchExtras(Intent intent) {
        if (launchIntent != null && launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
    }
}
