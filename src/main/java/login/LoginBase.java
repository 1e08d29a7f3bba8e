/*
 * Holds the login state that the controller shares and sends its server requests. Each request
 * method builds a fresh ChildApiService on the context field and passes the server's answer to the
 * given callback. The subclass records which request is in flight in pendingRequest before
 * sending, so its callback can pick a handler when the response comes back. loginId, name and
 * loginState are plain fields that the subclass writes and reads back through the getters.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.TermsApproveRequest;
import com.skt.tjuniorparents.ui.auth.LoginManager;

import app.callback.KidzResponseCallback;
import app.childapp.support.ChildApiService;

public class LoginBase {
    /**
     * Taken from the current activity when the object is built, so it may be null at that point;
     * LoginController's callback fills it in before use.
     */
    protected Context context = CommonApplication.currentActivity;
    protected Activity activity;
    protected String loginId;
    protected String name;
    protected LoginState loginState;
    /**
     * LoginController.LoginCallback.onKidzResponse reads this to choose how to handle a response,
     * so it must be set before each request is sent.
     */
    protected RequestType pendingRequest;

    protected void requestVerify(LoginController controller, KidzResponseCallback callback) {
        new ChildApiService(context).verifyTerms(controller.getUserName(), callback);
    }

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    protected void requestSignIn(KidzResponseCallback callback) {
        new ChildApiService(context).getOidcRequestInfo(callback);
    }

    protected void requestSignOut(KidzResponseCallback callback) {
        new ChildApiService(context).logout(callback);
    }

    protected void requestWithdraw(KidzResponseCallback callback) {
        new ChildApiService(context).requestWithdraw( callback);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoginState(LoginState loginState) {
        this.loginState = loginState;
    }

    public void setPendingRequest(RequestType pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    public void launchIntent(Intent intent) {
        LoginManager.getInstance().launchIntent(intent);
    }

    public enum LoginState {
        IDLOGIN,
        SSOAUTOLOGIN,
        JOINMEMBER,
        VIEWMEMBER,
        AUTHPASSWORD,
        CHANGEPASSWORD,
        LOGOUT,
        SSOValidate,
        MDN_LOGIN,
        MDN_SUCCESS,
        MDN_CHECK_TERMS,
        MDN_FIRST_TERMS_SUCCESS,
        MDN_GOTO_LOGIN,
    }

    /**
     * GET_OIDC_REQUEST and WITHDRAW_SERVICE have no case in LoginCallback.onKidzResponse, so a
     * response that arrives while either is pending does nothing there.
     */
    protected enum RequestType {
        GET_OIDC_REQUEST,
        VERIFY_RESPONSE,
        TERMS_RESPONSE,
        LOGOUT_SERVICE,
        WITHDRAW_SERVICE,
    }

    /**
     * Sends the controller's name, phone, userName, a device id reread from AppSettings by
     * loadDeviceId, session token, login id and device key. params may be null, and the first
     * MDN_LOGIN branch of login passes null.
     */
    protected void requestLogin(LoginController controller, TermsApproveRequest params, KidzResponseCallback callback) {
        new ChildApiService(context).verifyOidcResponseInfo(controller.getName(),
                controller.getPhone(),
                controller.getUserName(),
                controller.loadDeviceId(context),
                controller.getSessionToken(),
                controller.getLoginId(),
                controller.getDeviceKey(),
                params,
                callback);
    }

    protected void requestCertify(String phoneNo, String ci, String code, KidzResponseCallback callback) {
        new ChildApiService(context).verifyOidcState(phoneNo,
                ci,
                code,
                callback);
    }

    public RequestType getPendingRequest() {
        return pendingRequest;
    }
}
