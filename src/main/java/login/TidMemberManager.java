/*
 * Runs sign-in, sign-out, withdrawal, password and member screens by chaining an SSO SDK
 * (SSOInterface) with the app's own server requests, then stores the resulting profile and chooses
 * the next screen. For login-style jobs, runTidFlow goes to dispatchTidFlow, which asks the server
 * for OIDC parameters. TJuniorServerCallback turns that reply into SDK parameters for
 * runTidFlowStep2, and TidResultCallback receives the SDK result and sends the id_token back to
 * the server for verification. Both callbacks read and write the singleton's member fields and
 * callerActivity. callerActivity must therefore be set first, by runTidFlow, logout or withdraw.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import analytics.AnalyticsHelper;

import app.callback.KidzResponseCallback;
import app.childapp.support.PopupHelper;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.home.card.CardListManager;
import app.model.UserSession;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.OAuthParams;
import com.skt.lib_commonmodule.network.params.UserProfileResponse;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.ErrorCodeManager;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.auth.LoginManager;
import com.skt.tjuniorparents.ui.auth.LoginManager.LoginScreen;

import parents.ParentsPreferences;

import popup.LoginPopupHelper;

import util2.ActivityStack;
import util2.AppSettings;
import util2.MemberManager;
import util2.ZemCrashlyticsLog;

import tid.sktelecom.ssolib.SSOInterface;

import java.util.HashMap;

/**
 * A lazily created singleton. The server request methods (requestSignIn, requestSignOut,
 * requestCertify, requestWithdraw) and the activity and context fields it uses are inherited from
 * LoginBase.
 */
public class TidMemberManager extends LoginBase {
    /**
     * Created on the first getInstance call and reused after that; the public constructor does not
     * set it.
     */
    private static TidMemberManager instance;
    private final String logTag = "TidMember";
    /**
     * Chooses which login ID getActiveLoginId returns. It is set from the SDK's auto_login_yn on
     * each successful login job.
     */
    private boolean autoLogin;
    private String ssoLoginId;
    private String tidLoginId;
    private String memberName;
    private String tidAccessToken;
    private String memberNumber;
    private String birthDate;
    private String sessionKey;
    private String userId;
    private String refreshToken;
    /**
     * Target for SDK calls, dialogs and navigation. runTidFlow, logout and withdraw set it, and
     * runTidFlowStep2 refuses to run while it is null.
     */
    private Activity callerActivity = null;
    /**
     * Bound to the main looper, so loading dialogs and posted dialogs run on the UI thread
     * whichever thread the SDK or server callback uses.
     */
    private Handler mainHandler;
    /**
     * Makes initializeSDK run at most once for this instance, on the first runTidFlow call that
     * has a non-null activity.
     */
    private boolean sdkInitialized = false;
    private boolean tidPopupShown = false;
    public TidMemberManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private String getClientId() {
        return "YOUR_TID_CLIENT_ID";
    }

    /**
     * The first call also runs loadSavedState, so the auto-login flag and SSO login ID are in
     * memory before any flow starts.
     */
    public static TidMemberManager getInstance() {
        if (instance == null) {
            instance = new TidMemberManager();
            instance.loadSavedState();
        }
        return instance;
    }

    /**
     * For example, with autoLogin true and ssoLoginId "a", this returns "a" even if tidLoginId is
     * also set. The password, view-member and SSO SDK calls identify the user this way.
     */
    private String getActiveLoginId() {
        if (this.autoLogin) {
            return this.ssoLoginId;
        }
        return this.tidLoginId;
    }

    /**
     * Preferences and settings are read through the activity that CommonApplication records as
     * current, not through an application context.
     */
    private Context getAppContext() {
        return CommonApplication.currentActivity;
    }

    /**
     * Only these two jobs replace the stored login IDs and copy the verified profile into this
     * object; the other jobs only report success.
     */
    private boolean isLoginJob(LoginState tidJobType) {
        return tidJobType == LoginState.IDLOGIN || tidJobType == LoginState.SSOAUTOLOGIN;
    }

    /**
     * Case-insensitive: "y" and "Y" give true, while null, "N" or any other text gives false.
     */
    private boolean parseYesNo(String value) {
        if (value == null) {
            return false;
        }
        return value.toUpperCase().equals("Y");
    }

    /**
     * Builds a tab-prefixed suffix for log lines. For example, (IDLOGIN, "1201", "x") gives
     * "\ttidJobType=IDLOGIN, error=1201, error_description=x".
     */
    private String formatError(LoginState tidJobType, String error, String errorDescription) {
        return "\ttidJobType=" + tidJobType + ", error=" + error + ", error_description=" + errorDescription;
    }

    /**
     * Error dialogs are shown only when this holds, so a finishing activity gets no popup.
     */
    private boolean isActivityAlive() {
        return this.callerActivity != null && !this.callerActivity.isFinishing();
    }

    private static void showDialog(TextDialog dialog) {
        dialog.show();
    }
    /**
     * Posted to the main thread and applied only when the caller is a CommonBaseActivity. Each SDK
     * or server request calls this, and the matching callback, or a default branch, calls
     * hideLoading.
     */
    private void showLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callerActivity != null && callerActivity instanceof CommonBaseActivity) {
                    ((CommonBaseActivity)callerActivity).showLoadingDialog();
                }
            }
        });
    }

    /**
     * Posted like showLoading, so a hide issued right after a show runs after it in queue order.
     */
    private void hideLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callerActivity != null && callerActivity instanceof CommonBaseActivity) {
                    ((CommonBaseActivity)callerActivity).dismissLoadingDialog();
                }
            }
        });
    }
    /**
     * The activity check happens now, before posting, not when the posted runnable runs.
     */
    private void showDialogIfAlive(final TextDialog tidtextDialog){
        if (isActivityAlive()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showDialog(tidtextDialog);
                }
            });
        }
    }

    /**
     * Screen changes all go through LoginManager, using the current callerActivity.
     */
    private void openAuthScreen(LoginManager.LoginScreen screen) {
        LoginManager.getInstance().navigate(callerActivity, screen);
    }

    /**
     * Clears every identity field to "" so later string checks do not meet null. refreshToken is
     * left as it is, so a saveSessionState after a reset still writes its last value.
     */
    private void resetState() {
        this.autoLogin = false;
        this.ssoLoginId = "";
        this.tidLoginId = "";
        this.memberName = "";
        this.tidAccessToken = "";
        this.userId = "";
        this.memberNumber = "";
        this.birthDate = "";
        this.sessionKey = "";
    }

    /**
     * Resets first so the fields that are not loaded hold "" rather than null. Only the auto-login
     * flag and the SSO login ID come from storage; the flag comes from MemberManager and the ID
     * from the "tid_sso_login_id" preference.
     */
    private void loadSavedState() {
        resetState();
        this.autoLogin = MemberManager.getInstance(this.activity).isTidAutoLogin();
        this.ssoLoginId = PrefsHelper.getInstance(getAppContext()).getStringOr("tid_sso_login_id", "");
    }

    /**
     * Writes the flag to SessionStore and the ID under the same preference key that loadSavedState
     * reads.
     */
    private void saveSsoLoginState(boolean autoLogin, String ssoLoginId) {
        SessionStore.getStore(this.activity).setTidAutoLogin(autoLogin);
        PrefsHelper.getInstance(getAppContext()).putString("tid_sso_login_id", ssoLoginId);
    }

    /**
     * The UserSession fields are reused under other names: tid holds memberName, ci holds
     * refreshToken and emergencyNumber holds tidAccessToken. restoreSession reads them back with
     * the same mapping, so both methods must change together. Member type 3 is set on every save.
     */
    private void saveSessionState() {
        UserSession userInfo = new UserSession();
        userInfo.autoLogin = this.autoLogin;
        userInfo.ssoLoginId = this.ssoLoginId;
        userInfo.loginId = this.tidLoginId;
        userInfo.tid = this.memberName;
        userInfo.ci = this.refreshToken;
        userInfo.emergencyNumber = this.tidAccessToken;

        SessionStore.getStore(this.activity).setMemberType(3);
        ParentsPreferences.setParentPhone(getAppContext(), this.userId);
        SessionStore.getStore(this.activity).saveRestoredProfile(userInfo);
    }

    /**
     * The inverse of saveSessionState. Nothing changes when no profile was saved. userId comes
     * from AppSettings, not from the stored profile, and birthDate, memberNumber and sessionKey
     * are not restored.
     */
    public void restoreSession() {
        UserSession userInfo = SessionStore.getStore(this.activity).loadRestoredProfile();
        if (userInfo != null) {
            this.autoLogin = userInfo.autoLogin;
            SessionStore.getStore(this.activity).setTidAutoLogin(userInfo.autoLogin);
            this.ssoLoginId = userInfo.ssoLoginId;
            this.tidLoginId = userInfo.loginId;
            this.memberName = userInfo.tid;
            this.refreshToken = userInfo.ci;
            this.tidAccessToken = userInfo.emergencyNumber;
            this.userId = AppSettings.getZemId(getAppContext());
        }
    }



    public void setTidAccessToken(String tidAccessToken) {
        this.tidAccessToken = tidAccessToken;
    }






    /**
     * Logged at info level under logTag, so failures in the flow are recorded without throwing.
     */
    public void logError(String message) {
        ZemCrashlyticsLog.logInfo(this.logTag, message);
    }

    private void logTidError(String message, LoginState tidJobType, String error, String errorDescription) {
        logError(message + formatError(tidJobType, error, errorDescription));
    }

    /**
     * Entry point for every SDK-backed job. With a null activity it only logs and returns, so the
     * callback is never answered in that case.
     */
    public void runTidFlow(Activity activity, LoginState tidJobType, KidzResponseCallback callback) {
        ZemCrashlyticsLog.logDebug(this.logTag, "runTidFlow()\ttidJobType:" + tidJobType);
        if (activity == null) {
            ZemCrashlyticsLog.logInfo(this.logTag, "runTidFlow but callerActivity is null!!");
            return;
        }
        this.callerActivity = activity;
        if (!this.sdkInitialized) {
            SSOInterface.initializeSDK(getAppContext(), getClientId(), "ZEM", false, true);
            this.sdkInitialized = true;
        }
        // While a LoginManager screen is current, the callback is answered with success right
        // away. The flow still goes on to dispatchTidFlow: the login screen, whose T ID button
        // starts a flow here, is itself such a screen.
        if (LoginManager.getInstance().getCurrentScreen() != null) {
            callback.onKidzResponse(null);
            this.tidPopupShown = true;
        } else if (tidJobType == LoginState.SSOAUTOLOGIN && !this.autoLogin) {
            callback.onKidzResponse(null);
            openAuthScreen(LoginScreen.SCREEN_LOGIN);
            return;
        } else if (tidJobType == LoginState.SSOValidate && !this.autoLogin) {
            callback.onKidzResponse(null);
            return;
        }
        // State "0" marks a first attempt. The multi-device retry in TJuniorServerCallback
        // reissues with "1".
        dispatchTidFlow(tidJobType, "0", callback);
    }

    /**
     * Login-style jobs first need OIDC parameters from the server, so they start with
     * GET_OIDC_REQUEST. LOGOUT and SSOValidate go straight to the SDK with only client_id.
     * TidResultCallback also calls this to switch jobs, such as falling back to IDLOGIN or
     * JOINMEMBER, and keeps its original state.
     */
    private void dispatchTidFlow(LoginState tidJobType, String state, KidzResponseCallback kidzResponseCallback) {
        switch (tidJobType) {
            case AUTHPASSWORD:
            case CHANGEPASSWORD:
            case IDLOGIN:
            case JOINMEMBER:
            case SSOAUTOLOGIN:
            case VIEWMEMBER:
                runTJuniorServerFlow(RequestType.GET_OIDC_REQUEST, tidJobType, state, null, null, kidzResponseCallback, null);
                return;
            case LOGOUT:
            case SSOValidate:
                HashMap<String, String> params = new HashMap<>();
                params.put("client_id", getClientId());
                runTidFlowStep2(tidJobType, state, params, kidzResponseCallback, null);
                return;
            default:
                logError("Unexpected runTidFlow!!\tTJuniorJobType=" + tidJobType);
                kidzResponseCallback.onKidzError(KidzResponseCallback.ERROR_TID_INTERNAL, "");
                return;
        }
    }

    /**
     * Calls the SDK method that matches the job. A retry passes back the existing
     * TidResultCallback, so the same state and parameters are reused; otherwise a new callback
     * records them.
     */
    private void runTidFlowStep2(LoginState tidJobType, String state, HashMap<String, String> params, KidzResponseCallback kidzResponseCallback, TidResultCallback tidResultCallback) {
        ZemCrashlyticsLog.logDebug(this.logTag, "runTidFlowInternalStep2()\ttidJobType:" + tidJobType);
        if (this.callerActivity == null) {
            ZemCrashlyticsLog.logInfo(this.logTag, "runTidFlowInternalStep2 but callerActivity is null!!");
            kidzResponseCallback.onKidzError(KidzResponseCallback.ERROR_TID_INTERNAL, "");
            return;
        }
        if (tidResultCallback == null) {
            // The callback copies the parameters now, so a later retry sends exactly this request
            // again.
            tidResultCallback = new TidResultCallback(tidJobType, kidzResponseCallback);
            tidResultCallback.setRequestParams(state, params);
        }
        SSOInterface ssoi = new SSOInterface();
        // The loading dialog is shown before the switch; TidResultCallback.onResult hides it, and
        // the default branch hides it on the spot.
        this.showLoading();
        switch (tidJobType) {
            case AUTHPASSWORD:
                // Password, validation, auto-login and view-member calls name the user through
                // getActiveLoginId, while login and join do not take an ID.
                ssoi.authPassword(callerActivity, params, getActiveLoginId(), tidResultCallback);
                return;
            case CHANGEPASSWORD:
                ssoi.changePassword(callerActivity, params, getActiveLoginId(), tidResultCallback);
                return;
            case IDLOGIN:
                ssoi.login(callerActivity, params, tidResultCallback);
                return;
            case JOINMEMBER:
                ssoi.joinMember(callerActivity, params, tidResultCallback);
                return;
            case LOGOUT:
                return;
            case SSOAUTOLOGIN:
                ssoi.ssoAutoLogin(callerActivity, params, getActiveLoginId(), false, false, false, tidResultCallback);
                return;
            case SSOValidate:
                ssoi.ssoValidate(callerActivity, params, getActiveLoginId(), false, tidResultCallback);
                return;
            case VIEWMEMBER:
                ssoi.viewMember(callerActivity, params, getActiveLoginId(), tidResultCallback);
                return;
            default:
                hideLoading();
                logError("Unexpected tid request!!\ttidJobType=" + tidJobType);
                kidzResponseCallback.onKidzError(KidzResponseCallback.ERROR_TID_INTERNAL, "");
                return;
        }
    }

    /**
     * Sends one server request and routes its reply to TJuniorServerCallback. For VERIFY_RESPONSE,
     * state is this app's original state, desc is the state the SDK returned and extra is the
     * id_token. A retry passes the existing callback back so those values are kept.
     */
    private void runTJuniorServerFlow(RequestType tjuniorJobType, LoginState tidJobType, String state, String desc, String extra, KidzResponseCallback kidzResponseCallback, TJuniorServerCallback tJuniorServerResponse) {
        ZemCrashlyticsLog.logDebug(this.logTag, "runTJuniorServerFlowInternal()\ttjuniorServerJobType:" + tjuniorJobType + ", tidJobType:" + tidJobType);
        // The analytics login event fires on every IDLOGIN server step, retries included, not only
        // once per sign-in.
        if (LoginState.IDLOGIN == tidJobType) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("registration_method", "T ID");
            AnalyticsHelper.logEvent("login", params);
        }
        if (tJuniorServerResponse == null) {
            tJuniorServerResponse = new TJuniorServerCallback(tjuniorJobType, tidJobType, kidzResponseCallback);
            tJuniorServerResponse.setTidParams(state, desc, extra);
        }
        showLoading();
        switch (tjuniorJobType) {
            case GET_OIDC_REQUEST:
                requestSignIn(tJuniorServerResponse);
                return;
            case LOGOUT_SERVICE:
                requestSignOut(tJuniorServerResponse);
                return;
            case VERIFY_RESPONSE:
                requestCertify(state, desc, extra, tJuniorServerResponse);
                return;
            case WITHDRAW_SERVICE:
                requestWithdraw(tJuniorServerResponse);
                return;
            default:
                hideLoading();
                logError("Unexpected tjuniorServer request!!\ttjuniorServerJobType:" + tjuniorJobType + ", tidJobType:" + tidJobType);
                kidzResponseCallback.onKidzError(KidzResponseCallback.ERROR_TID_INTERNAL, "");
                return;
        }
    }

    /**
     * Receives the SDK result for one job. It keeps the job, the outer callback and a copy of the
     * request's state and parameters, so it can hand itself back to runTidFlowStep2 for a retry.
     */
    private class TidResultCallback implements SSOInterface.ResultCallback {
        String stateParam;
        HashMap<String, String> requestParams = new HashMap<>();
        LoginState tidJobType;
        KidzResponseCallback callback;
        TidResultCallback(LoginState tidJobType, KidzResponseCallback callback) {
            this.tidJobType = tidJobType;
            this.callback = callback;
        }

        /**
         * Prefixes SDK codes so that, for example, "1201" reaches the error dialog as "TID_1201",
         * while the internal error code passes through unchanged.
         */
        private String wrapErrorCode(String errorCode) {
            if (!KidzResponseCallback.ERROR_TID_INTERNAL.equals(errorCode)) {
                return "TID_" + errorCode;
            }
            return errorCode;
        }

        /**
         * A null state becomes "". putAll copies the entries, so later changes to the caller's map
         * do not reach this callback.
         */
        public void setRequestParams(String state, HashMap<String, String> requestParams) {
            this.stateParam = state == null ? "" : state;
            this.requestParams.putAll(requestParams);
        }

        @Override
        public void onResult(HashMap<String, String> hashMap) {
            hideLoading();
            String errorCode = hashMap.get("error");
            String errorDescription = hashMap.get("error_description");
            String err = errorCode == null ? "" : errorCode;
            ZemCrashlyticsLog.logDebug(logTag, "TidResponse.onResult()\tmTidJobType:" + tidJobType + ", error_code:" + err);
            if (err.equals("0")) {
                switch (this.tidJobType) {
                    case AUTHPASSWORD:
                    case CHANGEPASSWORD:
                    case IDLOGIN:
                    case JOINMEMBER:
                    case SSOAUTOLOGIN:
                    case VIEWMEMBER:
                        // Only login jobs reset the profile and read the new IDs; auto_login_yn
                        // decides whether sso_login_id or login_id is kept, matching
                        // getActiveLoginId.
                        if (isLoginJob(tidJobType)) {
                            resetState();
                            autoLogin = parseYesNo(hashMap.get("auto_login_yn"));
                            if (autoLogin) {
                                ssoLoginId = hashMap.get("sso_login_id");
                            } else {
                                tidLoginId = hashMap.get("login_id");
                            }
                        }
                        String ist = hashMap.get("ist");
                        // When "ist" is "23" or "24", a retry dialog is shown instead of
                        // verifying. Its button reruns the flow as SSOAUTOLOGIN with a callback
                        // that ignores results, and the outer callback is not answered on this
                        // path.
                        if (!StringUtil.isNullOrBlank(ist) && (ist.equals("24") || ist.equals("23"))) {
                            LoginPopupHelper.showRetryDialog(callerActivity, new PopupDialog.DialogClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    runTidFlow(activity, LoginState.SSOAUTOLOGIN, new NoOpKidzCallback());
                                }
                            });
                            return;
                        } else {
                            // Every successful job in this group is verified with the server,
                            // which receives this app's state, the SDK's returned state and the
                            // id_token.
                            SessionStore.getStore(callerActivity).setMemberType(3);
                            runTJuniorServerFlow(RequestType.VERIFY_RESPONSE, this.tidJobType, this.stateParam, hashMap.get("state"), hashMap.get("id_token"), this.callback, null);
                            return;
                        }
                    // Clears the saved SSO state before the server sign-out, so a later auto-login
                    // does not find the old ID.
                    case LOGOUT:
                        saveSsoLoginState(false, "");
                        logout(callerActivity, this.callback);
                        return;
                    case SSOValidate:
                        // A validation that is not "Y" is handled as a lost session: saved SSO
                        // state is cleared and the server logout runs; "Y" simply reports success.
                        if (!parseYesNo(hashMap.get("validate_yn"))) {
                            saveSsoLoginState(false, "");
                            logout(callerActivity, this.callback);
                            return;
                        } else {
                            this.callback.onKidzResponse(null);
                            return;
                        }
                    default:
                        logError("Unexpected tid response!!\ttidJobType=" + this.tidJobType);
                        this.callback.onKidzError(wrapErrorCode(KidzResponseCallback.ERROR_TID_INTERNAL), "");
                        return;
                }
            } else {
                // Failures are routed by code. 1007 restarts as an ID login, and 3110 or 3113
                // restarts as a join, both keeping the original state. 1500 and 1201 depend on the
                // job, 3114 is reported as internal, and any other code shows a dialog.
                ZemCrashlyticsLog.logDebug(logTag, "Result is not success!!" + formatError(tidJobType, err, errorDescription));
                if (err.equals("1007")) {
                    dispatchTidFlow(LoginState.IDLOGIN, this.stateParam, this.callback);
                    return;
                } else if (err.equals("1500")) {
                    // For auto-login, this opens the login screen and does not answer the
                    // callback; other jobs get the wrapped internal error.
                    if (tidJobType == LoginState.SSOAUTOLOGIN) {
                        openAuthScreen(LoginScreen.SCREEN_LOGIN);
                        return;
                    } else {
                        this.callback.onKidzError(wrapErrorCode(KidzResponseCallback.ERROR_TID_INTERNAL), "");
                        return;
                    }
                } else if (err.equals("3110") || err.equals("3113")) {
                    dispatchTidFlow(LoginState.JOINMEMBER, this.stateParam, this.callback);
                    return;
                } else if (err.equals("3114")) {
                    this.callback.onKidzError(wrapErrorCode(KidzResponseCallback.ERROR_TID_INTERNAL), "");
                    return;
                } else if (err.equals("1201")) {
                    // Auto-login falls back to the login screen, while validation or logout clears
                    // SSO state and signs out; any other job gets "TID_1201".
                    if (this.tidJobType == LoginState.SSOAUTOLOGIN) {
                        openAuthScreen(LoginScreen.SCREEN_LOGIN);
                    } else if (this.tidJobType == LoginState.SSOValidate || this.tidJobType == LoginState.LOGOUT) {
                        saveSsoLoginState(false, "");
                        logout(callerActivity, this.callback);
                    } else {
                        logTidError("Unhandled case!!", this.tidJobType, err, errorDescription);
                        this.callback.onKidzError(wrapErrorCode(err), "");
                    }
                } else if (isActivityAlive()) {
                    // For unlisted codes, the retry button reruns runTidFlowStep2 with this same
                    // callback, so the identical request is sent, and any other button finishes
                    // the activity.
                    PopupHelper.showErrorDialog(wrapErrorCode(err), callerActivity, true, new PopupDialog.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (i != R.string.popup_alert_network_error_retry) {
                                callerActivity.finish();
                            } else {
                                runTidFlowStep2(tidJobType, stateParam, requestParams, callback, TidResultCallback.this);
                            }
                        }
                    });


                }
            }
        }
    }

    /**
     * Handles one server reply. It keeps the server job, SDK job, outer callback and the request's
     * state, desc and extra, so any branch can resend the same request or resume the flow.
     */
    private class TJuniorServerCallback extends KidzResponseCallback {
        LoginBase.RequestType tjuniorJobType;
        LoginState tidJobType;
        KidzResponseCallback outerCallback;
        String requestState;
        String requestDesc;
        String requestExtra;
        TJuniorServerCallback(RequestType tjuniorJobType, LoginState tidJobType, KidzResponseCallback outerCallback) {
            this.tjuniorJobType = tjuniorJobType;
            this.tidJobType = tidJobType;
            this.outerCallback = outerCallback;
        }

        /**
         * Nulls become "", so the "1".equals check on requestState and any resend never meet null.
         */
        public void setTidParams(String state, String desc, String extra) {
            this.requestState = state == null ? "" : state;
            this.requestDesc = desc == null ? "" : desc;
            this.requestExtra = extra == null ? "" : extra;
        }

        @Override
        public void onKidzError(String errorType, Object errorData) {
            hideLoading();
            ZemCrashlyticsLog.logInfo(logTag, "TJuniorServerResponse.onError()\tmTJuniorServerJobType:" + tjuniorJobType + ", mTidJobType:" + tidJobType + ", errorType:" + errorType);
            // Shown without an activity check. OK turns off auto-login in memory and clears stored
            // user data and the report cache; the outer callback is not answered.
            if ("TJ_4010004".equals(errorType)) {
                final TextDialog dialog = new TextDialog(callerActivity, R.string.tid_pop_title_notadult, new int[]{R.string.popup_alert_ok});
                dialog.setText(callerActivity.getString(R.string.tid_pop_msg_notadult));
                dialog.setClickListener(new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (i == R.string.popup_alert_ok) {
                            disableAutoLogin();
                            ParentsPreferences.clearUserData(context);
                            ParentsPreferences.clearReportCache(context);
                            dialog.dismiss();
                        }
                    }

                });
                dialog.show();
            } else if ("TJ_4120010".equals(errorType)) {
                // Cancel turns off auto-login and closes every activity. OK resends the same
                // request with state "1", reusing this callback. Setting requestState to "1" makes
                // a later auto-login error skip the login-screen redirect below and reach the
                // dialog.
                final TextDialog dialog2 = new TextDialog(callerActivity, R.string.tid_pop_title_multidevice, new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
                dialog2.setText(callerActivity.getString(R.string.tid_pop_msg_multidevice));
                dialog2.setClickListener(new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        dialogInterface.dismiss();
                        if (id == R.string.popup_alert_cancel) {
                            TidMemberManager.this.disableAutoLogin();
                            ActivityStack.getInstance().finishAll();
                        } else if (id == R.string.popup_alert_ok) {
                            requestState = "1";
                            runTJuniorServerFlow(tjuniorJobType, tidJobType, "1", requestDesc, requestExtra, outerCallback, TJuniorServerCallback.this);
                        }
                    }
                });
                // Cannot be dismissed by back or outside touch, so one of the two buttons must be
                // chosen.
                dialog2.setCancelable(false);
                showDialogIfAlive(dialog2);
            } else if ("TJ_4040000".equals(errorType) && this.tjuniorJobType == LoginBase.RequestType.WITHDRAW_SERVICE) {
                resetState();
                saveSessionState();
                ParentsPreferences.clearUserData(context);
                ParentsPreferences.clearReportCache(context);
                if (this.tjuniorJobType == LoginBase.RequestType.WITHDRAW_SERVICE) {
                    openAuthScreen(LoginScreen.SCREEN_MAIN);
                }
            } else if (this.tidJobType == LoginState.SSOAUTOLOGIN && !"1".equals(this.requestState)) {
                openAuthScreen(LoginScreen.SCREEN_LOGIN);
                this.outerCallback.onKidzError(errorType, errorData);
            } else if (ERROR_TID_INTERNAL.equals(errorType)) {
                // Internal errors go to the caller without a dialog.
                this.outerCallback.onKidzError(errorType, errorData);
            } else if (isActivityAlive()) {
                // In this dialog, retry after "TJ_4010006" restarts from dispatchTidFlow with
                // state "0", so fresh OIDC parameters are fetched, while other codes resend the
                // same server request. The other button clears login state for login jobs and
                // finishes the activity.
                PopupHelper.showErrorDialog(errorType, callerActivity, true, new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (i == R.string.popup_alert_network_error_retry) {
                            if ("TJ_4010006".equals(errorType)) {
                                dispatchTidFlow(TJuniorServerCallback.this.tidJobType, "0", TJuniorServerCallback.this.outerCallback);
                            } else {
                                runTJuniorServerFlow(TJuniorServerCallback.this.tjuniorJobType, TJuniorServerCallback.this.tidJobType, TJuniorServerCallback.this.requestState, TJuniorServerCallback.this.requestDesc, TJuniorServerCallback.this.requestExtra, TJuniorServerCallback.this.outerCallback, TJuniorServerCallback.this);
                            }
                        } else {
                            if (isLoginJob(TJuniorServerCallback.this.tidJobType)) {
                                resetState();
                            }
                            callerActivity.finish();
                        }

                    }
                });

            }

        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // The overload popup needs a live CommonBaseActivity; otherwise only a log line is
            // written.
            if (callerActivity!=null && callerActivity instanceof CommonBaseActivity && !callerActivity.isFinishing()) {
                ((CommonBaseActivity)callerActivity).showOverloadErrorPopup();
            } else {
                ZemCrashlyticsLog.logInfo(logTag, "TJ_8000000");
            }
        }

        @Override
        public void onKidzResponse(Object tJuniorResponse) {
            hideLoading();
            // context is used below for preferences and SessionStore, so the current activity
            // fills it when it is unset.
            if (context == null) {
                context = CommonApplication.currentActivity;
            }

            ZemCrashlyticsLog.logDebug(logTag, "TJuniorServerResponse.onResponse()\tmTJuniorServerJobType:" + this.tjuniorJobType + ", mTidJobType:" + this.tidJobType);
            switch (this.tjuniorJobType) {
                case GET_OIDC_REQUEST:
                    // Builds the SDK request from the server's OAuth values. requestState is
                    // carried forward so the later VERIFY_RESPONSE sends the original state. This
                    // branch returns early because the SDK step answers the outer callback later.
                    OAuthParams oauthParams = (OAuthParams) tJuniorResponse;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("client_id", getClientId());
                    params.put("state", oauthParams.state);
                    params.put("nonce", oauthParams.nonce);
                    params.put("client_secret", oauthParams.clientSecret);
                    params.put("redirect_uri", " ");
                    params.put("scope", "openid");
                    params.put("response_type", "id_token");
                    runTidFlowStep2(tidJobType, this.requestState, params, outerCallback, null);
                    return;
                case LOGOUT_SERVICE:
                // Both end the session: in-memory state is reset and that empty state saved, then
                // user data and the report cache are cleared. Withdrawal always opens the login
                // screen, while logout does so only when ActivityStack holds at least one
                // activity.
                case WITHDRAW_SERVICE:
                    resetState();
                    saveSessionState();
                    ParentsPreferences.clearUserData(context);
                    ParentsPreferences.clearReportCache(context);
                    if (this.tjuniorJobType == LoginBase.RequestType.WITHDRAW_SERVICE) {
                        openAuthScreen(LoginManager.LoginScreen.SCREEN_LOGIN);
                    } else if (ActivityStack.getInstance().getActivities().size() >= 1) {
                        openAuthScreen(LoginManager.LoginScreen.SCREEN_LOGIN);
                    }
                    break;
                case VERIFY_RESPONSE:
                    // Only login jobs store the profile; password, join and view-member
                    // verifications just report success at the end.
                    if (isLoginJob(tidJobType)) {
                        final UserProfileResponse profile = (UserProfileResponse) tJuniorResponse;
                        memberName = profile.tid;
                        refreshToken = profile.ci;
                        tidAccessToken = profile.mdn;
                        userId = profile.userId;
                        birthDate = profile.birthDay;
                        sessionKey = profile.sex;
                        memberNumber = profile.email;
                        CardListManager.getInstance().setBasicCards(profile.cardList);
                        CardListManager.getInstance().setInformationCards(profile.iosCardList);
                        CardListManager.getInstance().setMobileCards(profile.miniCardList);
                        CardListManager.getInstance().setFeaturedCards(profile.serviceCardList);
                        CardListManager.getInstance().setBannerCards(profile.miniServiceCardList);
                        FirebaseCrashlytics.getInstance().setUserId(userId);
                        SessionStore.getStore(context).setName(profile.tname);
                        SessionStore.getStore(context).setToken(profile.image);
                        parents.ParentsPreferences.setParentInfo(context, profile.welcome);


                        // Runs after the fields above are set, so the saved SSO state and session
                        // hold the values from this verification.
                        saveSsoLoginState(autoLogin, ssoLoginId);
                        saveSessionState();
                        AppSettings.fetchAndApplyResponse(context);
                        SessionStore.getStore(context).setForceLogout(profile.hasNoModifyData());
                        ErrorCodeManager.getInstance(context).setErrorCodes(profile.blockList);
                        // For user type "U002", a confirm dialog may come first. When it is shown,
                        // this method returns without answering the outer callback, and its OK
                        // button applies the same screen choice as below.
                        if (!StringUtil.isNullOrBlank(profile.userType) && profile.userType.equals("U002")) {
                            if (LoginPopupHelper.showConfirmDialog(callerActivity, profile.prevId, new PopupDialog.DialogClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (which == R.string.popup_alert_ok) {
                                        if (profile.terms == null || !profile.hasUnapprovedTerms()) {
                                            openAuthScreen(LoginScreen.SCREEN_MAIN);
                                        } else if (profile.hasNoModifyData()) {
                                            openAuthScreen(LoginScreen.SCREEN_TERMS);
                                        } else {
                                            LoginManager.getInstance().showTerms(callerActivity, profile.terms);
                                        }
                                    }
                                }
                            })) {
                                return;
                            }
                        }
                        // Goes to main when there are no terms or none is unapproved. Otherwise
                        // hasNoModifyData sends the user to the terms screen, and if it is false
                        // the terms list is shown directly.
                        if (profile.terms == null || !profile.hasUnapprovedTerms()) {
                            openAuthScreen(LoginScreen.SCREEN_MAIN);
                        } else if (profile.hasNoModifyData()) {
                            openAuthScreen(LoginScreen.SCREEN_TERMS);
                        } else {
                            LoginManager.getInstance().showTerms(callerActivity, profile.terms);
                        }
                    }
                    break;
                default:
                    logError("Unexpected tjunior response!!\tTJuniorJobType=" + this.tjuniorJobType);
                    this.outerCallback.onKidzError(KidzResponseCallback.ERROR_TID_INTERNAL, "");
                    return;
            }
            // Reached after logout, withdrawal and verification, once their storage and navigation
            // are done.
            this.outerCallback.onKidzResponse(null);
        }


    }

    /**
     * Sends the server sign-out with the caller's callback directly, so none of
     * TJuniorServerCallback's state clearing or navigation runs.
     */
    public void requestLogout(KidzResponseCallback callback){
        requestSignOut(callback);
    }
    /**
     * Unlike requestLogout, routes through TJuniorServerCallback, whose LOGOUT_SERVICE branch
     * resets, saves and clears stored data before answering.
     */
    public void logout(final Activity activity, KidzResponseCallback callback) {
        callerActivity = activity;
        runTJuniorServerFlow(RequestType.LOGOUT_SERVICE, null, null, null, null, callback, null);
    }

    /**
     * Sets the caller first because the reply handler may open screens through callerActivity.
     */
    public void withdraw(Activity activity, KidzResponseCallback callback) {
        this.callerActivity = activity;
        runTJuniorServerFlow(RequestType.WITHDRAW_SERVICE, null, null, null, null, callback, null);
    }

    /**
     * Changes memory only; it is written to storage on the next saveSsoLoginState or
     * saveSessionState.
     */
    public void disableAutoLogin() {
        this.autoLogin = false;
    }

    /**
     * Saves the cleared fields, so a later restoreSession finds empty IDs (refreshToken excepted,
     * as resetState keeps it).
     */
    public void resetAndPersist() {
        resetState();
        saveSessionState();
    }

    public String getTidAccessToken() {
        return this.tidAccessToken;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public String getBirthDate() {
        return this.birthDate;
    }

    public String getMemberNumber() {
        return this.memberNumber;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * Shows the dialog on the calling thread with no check on whether the activity is alive.
     */
    public static void showAlertDialog(TextDialog dialog) {
        showDialog(dialog);
    }

    /**
     * Discards both results. The "ist" retry dialog uses it, since no caller is waiting on that
     * rerun.
     */
    public static class NoOpKidzCallback extends KidzResponseCallback {
        @Override
        public void onKidzError(String errorType, Object errorData) {}
        @Override
        public void onKidzResponse(Object response) {}
    }
}
