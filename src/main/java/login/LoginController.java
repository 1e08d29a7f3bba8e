/*
 * Runs phone-number login as a singleton on top of LoginBase. login picks a server request from
 * the given LoginState, records it as the pending request and sends it with a LoginCallback. The
 * callback reads that pending request back to route the response: a terms check either opens the
 * terms screen or calls login again as MDN_SUCCESS, and a verify response stores cards, names and
 * the profile before opening terms or the main screen. Error codes show dialogs whose buttons
 * retry, resend, log out or finish activities. The profile field and SessionStore hold the session
 * that restoreSession reloads and clearSession resets.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.TermsAgreement;
import com.skt.lib_commonmodule.network.params.TermsApproveRequest;
import com.skt.lib_commonmodule.network.params.UserProfileResponse;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.ErrorCodeManager;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.auth.LoginManager;

import app.callback.KidzResponseCallback;
import app.childapp.support.PopupHelper;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.home.card.CardListManager;
import app.model.UserSession;
import parents.ParentsPreferences;
import popup.LoginPopupHelper;
import util2.ActivityStack;
import util2.AppSettings;
import util2.MemberManager;
import util2.ZemCrashlyticsLog;

public class LoginController extends LoginBase {
    /**
     * Created lazily by getInstance. login and the callbacks reach it through this field or
     * peekInstance, so getInstance must have run before login is called.
     */
    private static LoginController instance;
    /**
     * The last loaded or saved session. It stays null until restoreSession finds a stored one or a
     * success-path verify response builds one.
     */
    private UserSession profile;

    private String mdn = null;
    private String phone = null; // 폰번호
    private String userName = null; // ci
    private String deviceId = null; // deviceId
    private String sessionToken = null; // 세션 토큰
    private String nickname = null; // nickname
    private String deviceKey = null; // deviceKey
    private boolean agreed = false;
    /**
     * Params of the last success-path login, kept so that retries and the OK in handleDialogClick
     * resend the same values. It is null until such a login runs.
     */
    private TermsApproveRequest params;

    /**
     * Returns the singleton without creating it, so the result is null if getInstance has not run
     * yet.
     */
    static LoginController peekInstance() {
        return instance;
    }

    public static LoginController getInstance() {
        if (instance == null) instance = new LoginController();
        return instance;
    }

    /**
     * Rereads the id from AppSettings on every call and caches it, so requestLogin always sends
     * whatever value is currently stored there.
     */
    public String loadDeviceId(Context c) {
        deviceId = AppSettings.getMdnName(c);
        return deviceId;
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * The pending request is set before sending, so a LoginCallback that reads it when the
     * response arrives takes the LOGOUT_SERVICE branch.
     */
    public void requestLogout(KidzResponseCallback callback) {
        setPendingRequest(RequestType.LOGOUT_SERVICE);
        requestSignOut(callback);
    }

    /**
     * Copies a stored profile into the controller: tid goes to mdn, ci to userName,
     * emergencyNumber to nickname and niceMdn to phone. It then sets member type 4 and turns
     * auto-login on. If no profile is stored, nothing changes.
     */
    public void restoreSession() {
        profile = SessionStore.getStore(context).loadRestoredProfile();
        if (profile == null) return;
        setMdn(profile.tid);
        setUserName(profile.ci);
        setNickname(profile.emergencyNumber);
        setPhone(profile.niceMdn);
        SessionStore.getStore(context).setMemberType(4);
        SessionStore.getStore(CommonApplication.currentActivity).setTidAutoLogin(true);
    }

    /**
     * Example: MDN_LOGIN with auto-login off sends with null params and sets name and login id to
     * "0". The same state with auto-login on takes the second branch, sets login id to "1" and
     * keeps params. MDN_GOTO_LOGIN and any state not listed open the login screen.
     */
    public void login(Activity act, TermsApproveRequest params, LoginState state) {
        activity = act;
        boolean bAutoLogin = MemberManager.getInstance(activity).isTidAutoLogin();

        if (state == LoginState.MDN_LOGIN && !bAutoLogin) {
            instance.setName("0");
            instance.setLoginId("0");
            setPendingRequest(RequestType.VERIFY_RESPONSE);
            setLoginState(LoginState.MDN_LOGIN);
            SessionStore.getStore(activity).setMemberType(4);
            requestLogin(instance, null, new LoginCallback());
        } else if (state == LoginState.MDN_SUCCESS
            || (state == LoginState.MDN_LOGIN && bAutoLogin)
            || state == LoginState.MDN_FIRST_TERMS_SUCCESS) {
            instance.setName("0");
            instance.setLoginId(bAutoLogin ? "1" : "0");
            setPendingRequest(RequestType.VERIFY_RESPONSE);
            // Either recorded state makes the verify response save the profile; an auto-login
            // MDN_LOGIN is recorded as MDN_SUCCESS.
            if (state == LoginState.MDN_FIRST_TERMS_SUCCESS) {
                setLoginState(LoginState.MDN_FIRST_TERMS_SUCCESS);
            } else {
                setLoginState(LoginState.MDN_SUCCESS);
            }
            SessionStore.getStore(activity).setMemberType(4);
            this.params = params;
            requestLogin(instance, params, new LoginCallback());
        } else if (state == LoginState.MDN_CHECK_TERMS) {
            setPendingRequest(RequestType.TERMS_RESPONSE);
            requestVerify(instance, new LoginCallback());
        } else if (state == LoginState.LOGOUT) {
            clearSession(activity);
        } else {
            LoginManager.getInstance().navigateToScreen(activity, LoginManager.LoginScreen.SCREEN_LOGIN);
        }
    }

    /**
     * Persists the argument, then copies mdn, userName, nickname and phone from the profile field.
     * Each caller in this file has just set that field to the same object, and the field must not
     * be null here.
     */
    public void saveProfile(UserSession profile) {
        SessionStore.getStore(context).saveRestoredProfile(profile);
        setMdn(this.profile.tid);
        setUserName(this.profile.ci);
        setNickname(this.profile.emergencyNumber);
        setPhone(this.profile.niceMdn);
    }

    public void setSessionToken(String token) {
        sessionToken = token;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeviceKey(String key) {
        deviceKey = key;
    }

    /**
     * Also persists the id through AppSettings, where loadDeviceId reads it back.
     */
    public void setDeviceId(Context c, String deviceId) {
        this.deviceId = deviceId;
        AppSettings.setMdnName(c, deviceId);
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    /**
     * Replaces the profile with an empty UserSession before saving it, so the stored profile and
     * the controller's mdn, userName, nickname and phone take that empty session's values. It then
     * sets member type 0 and turns auto-login off.
     */
    public void clearSession(Context context) {
        profile = new UserSession();
        saveProfile(profile);
        SessionStore.getStore(context).setMemberType(0);
        SessionStore.getStore(context).setTidAutoLogin(false);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    /**
     * Passed with every request that login and the retries send. It reads the outer controller's
     * activity, context, params and pending request when each method runs, not when the callback
     * is created.
     */
    class LoginCallback extends KidzResponseCallback {
        private final String tag = getClass().getSimpleName();

        /**
         * Private, so only LoginController's code creates instances.
         */
        private LoginCallback() {}

        @Override
        public void onKidzError(String errorCode, Object object) {
            // Each listed code gets its own dialog or flow; any other code goes to the general
            // error dialog in the last branch.
            if ("TJ_4010004".equals(errorCode)) {
                final TextDialog dlg = new TextDialog(activity, R.string.tid_pop_title_notadult, new int[]{R.string.popup_alert_ok});
                dlg.setText(activity.getString(R.string.tid_pop_msg_notadult));
                PopupDialog.DialogClickListener dialogCallback = new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // On OK it clears the stored user data and report cache and turns
                        // auto-login off, so a later MDN_LOGIN takes the first branch of login.
                        if (id == R.string.popup_alert_ok)
                        {
                            ParentsPreferences.clearUserData(context);
                            ParentsPreferences.clearReportCache(context);
                            SessionStore.getStore(activity).setTidAutoLogin(false);
                            dlg.dismiss();
                        }

                    }
                };
                dlg.setClickListener(dialogCallback);
                dlg.show();
            } else if ("TJ_4120010".equals(errorCode)) {
                final TextDialog dlg = new TextDialog(activity, R.string.tid_pop_title_multidevice, new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
                dlg.setText(activity.getString(R.string.tid_pop_msg_multidevice));
                // The dialog cannot be cancelled, so the person must pick a button; the click goes
                // through ClickForwarder to handleDialogClick.
                dlg.setClickListener(new ClickForwarder(this));
                dlg.setCancelable(false);
                dlg.show();
            } else if ("TJ_4010012".equals(errorCode)) {
                // Clears the session first; MDN_GOTO_LOGIN then falls to the last branch of login
                // and opens the login screen.
                login(activity, null, LoginState.LOGOUT);
                login(activity, null, LoginState.MDN_GOTO_LOGIN);
            } else {
                PopupHelper.showErrorDialog(errorCode, LoginController.this.activity, true, new PopupDialog.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Retry repeats a failed terms check, or otherwise resends with the params
                            // stored by the last success-path login, or null if there were none. Any
                            // other button clears the session and finishes the activity.
                            if (id== R.string.popup_alert_network_error_retry)
                            {
                                if (getPendingRequest() == RequestType.TERMS_RESPONSE) {
                                    requestVerify(LoginController.peekInstance(), new LoginCallback());
                                } else {
                                    requestLogin(LoginController.peekInstance(), LoginController.this.params, new LoginCallback());
                                }
                            }
                            else
                            {
                                clearSession(activity);
                                activity.finish();
                            }
                        }
                        });
            }
        }

        /**
         * Cancel finishes every activity in the stack. OK sets name to "1" and resends with the
         * stored params. Any other id only dismisses the dialog.
         */
        void handleDialogClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            if (id == R.string.popup_alert_cancel) {
                ActivityStack.getInstance().finishAll();
            } else if (id == R.string.popup_alert_ok) {
                LoginController.peekInstance().setName("1");
                requestLogin(LoginController.peekInstance(), params, new LoginCallback());
            }
        }

        @Override
        public void onKidzResponse(Object object) {
            // The context field was taken when the controller was built and may be null; it is
            // filled in here before the stores below use it.
            if (context == null) context = CommonApplication.currentActivity;
            switch (getPendingRequest()) {
                case TERMS_RESPONSE:
                    // The server's terms "1": the person agrees to the terms first, on the terms
                    // screen. Otherwise login continues as MDN_SUCCESS with null params.
                    if (((TermsAgreement) object).isTermsAgreed()) {
                        setAgreed(true);
                        LoginManager.getInstance().navigateToScreen(activity, LoginManager.LoginScreen.SCREEN_TERMS);
                    } else {
                        setAgreed(false);
                        login(activity, null, LoginState.MDN_SUCCESS);
                    }
                    break;
                case VERIFY_RESPONSE:
                    // The card lists, Crashlytics user id, name, token and settings are stored
                    // before routing, so they are in place whichever screen opens next.
                    UserProfileResponse res = (UserProfileResponse) object;
                    CardListManager.getInstance().setBasicCards(res.cardList);
                    CardListManager.getInstance().setInformationCards(res.iosCardList);
                    CardListManager.getInstance().setMobileCards(res.miniCardList);
                    CardListManager.getInstance().setFeaturedCards(res.serviceCardList);
                    CardListManager.getInstance().setBannerCards(res.miniServiceCardList);


                    FirebaseCrashlytics.getInstance().setUserId(res.userId);

                    // Overwrites the stored device id with an empty string, so the next
                    // loadDeviceId returns that.
                    LoginController.getInstance().setDeviceId(context, "");
                    SessionStore.getStore(context).setName(res.tname);
                    SessionStore.getStore(context).setToken(res.image);
                    AppSettings.setZemId(activity, res.userId, true);
                    ParentsPreferences.setParentInfo(context, res.welcome);

                    AppSettings.fetchAndApplyResponse(context);

                    // Only the success states save the profile; a response to a plain MDN_LOGIN
                    // leaves the stored profile as it was.
                    if (getLoginState() == LoginState.MDN_SUCCESS ||
                            getLoginState() == LoginState.MDN_FIRST_TERMS_SUCCESS) {
                        SessionStore.getStore(context).setMemberType(4);
                        if (profile == null) {
                            profile = new UserSession();
                        }
                        profile.tid = res.tid;
                        profile.emergencyNumber = res.mdn;
                        profile.ci = res.ci;
                        profile.niceMdn = res.niceMdn;
                        saveProfile(profile);
                    }
                    SessionStore.getStore(context).setForceLogout(res.hasNoModifyData());


                    ErrorCodeManager.getInstance(context).setErrorCodes(res.blockList);

                    // For user type U002 a confirmation dialog built from prevId comes first. If
                    // LoginPopupHelper reports it shown, the method returns and the dialog's OK
                    // repeats the routing below; otherwise the code falls through to that routing.
                    if (!StringUtil.isNullOrBlank(res.userType)
                            && res.userType.equals("U002")) {
                        PopupDialog.DialogClickListener dialogCallback = new PopupDialog.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (id== R.string.popup_alert_ok)
                                {
                                    if (res.terms != null && res.hasUnapprovedTerms()) {
                                        if (res.hasNoModifyData()) {
                                            LoginManager.getInstance().navigateToScreen(activity, LoginManager.LoginScreen.SCREEN_TERMS);
                                        } else {
                                            LoginManager.getInstance().openTerms(activity, res.terms);
                                        }
                                    } else {
                                        LoginManager.getInstance().navigateToScreen(activity, LoginManager.LoginScreen.SCREEN_MAIN);
                                        SessionStore.getStore(activity).setTidAutoLogin(true);
                                    }
                                }

                            }
                        };
                        if (LoginPopupHelper.showConfirmDialog(activity, res.prevId, dialogCallback)) return;
                    }
                    // Unapproved terms with hasNoModifyData true open the terms screen; with it
                    // false, openTerms receives the terms list. With no unapproved terms the main
                    // screen opens, and in this callback auto-login is turned on only on that
                    // main-screen route.
                    if (res.terms != null && res.hasUnapprovedTerms()) {
                        if (res.hasNoModifyData()) {
                            LoginManager.getInstance().navigateToScreen(activity, LoginManager.LoginScreen.SCREEN_TERMS);
                        } else {
                            LoginManager.getInstance().openTerms(activity, res.terms);
                        }
                    } else {
                        LoginManager.getInstance().navigateToScreen(activity, LoginManager.LoginScreen.SCREEN_MAIN);
                        SessionStore.getStore(activity).setTidAutoLogin(true);
                    }

                    break;
                // Clears the stored user data and report cache, then opens the main screen; the
                // controller's own fields keep their values.
                case LOGOUT_SERVICE:
                    ParentsPreferences.clearUserData(context);
                    ParentsPreferences.clearReportCache(context);
                    LoginManager.getInstance().navigateToScreen(activity, LoginManager.LoginScreen.SCREEN_MAIN);
                    break;
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            if (activity != null && activity instanceof CommonBaseActivity && !activity.isFinishing()) {
                ((CommonBaseActivity)activity).showOverloadErrorPopup();
            } else {
                ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
            }
        }
    }
}
