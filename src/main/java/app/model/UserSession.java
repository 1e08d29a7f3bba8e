/*
 * Holds the signed-in user's session values under their Gson JSON keys. A session can be copied
 * with clone, and its String fields can be encrypted or decrypted in place through ContextCipher,
 * using the current activity as context. encryptFields and decryptFields touch the same seven
 * String fields, and neither changes autoLogin.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.CommonApplication;

import crypto2.ContextCipher;

public class UserSession implements Cloneable {
    @SerializedName("sso_login_id")
    public String ssoLoginId;
    @SerializedName("login_id")
    public String loginId;
    @SerializedName("tid")
    public String tid;
    @SerializedName("tname")
    public String tname;
    @SerializedName("emergencyNumber")
    public String emergencyNumber; // 설정한 긴급 연락처
    @SerializedName("ci")
    public String ci;
    @SerializedName("isAutoLogin")
    public boolean autoLogin; // 자동로그인 여부
    @SerializedName("niceMdn")
    public String niceMdn;

    /**
     * Object.clone gives a shallow field-by-field copy. Since the class is Cloneable, the checked
     * exception is not expected, and anything thrown is rethrown unchecked.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void encryptFields() {
        // Each field is reassigned to ContextCipher.encrypt's return value rather than mutated, so
        // a clone taken beforehand keeps the prior values.
        ssoLoginId = ContextCipher.encrypt(CommonApplication.currentActivity, ssoLoginId);
        loginId = ContextCipher.encrypt(CommonApplication.currentActivity, loginId);
        tid = ContextCipher.encrypt(CommonApplication.currentActivity, tid);
        tname = ContextCipher.encrypt(CommonApplication.currentActivity, tname);
        emergencyNumber = ContextCipher.encrypt(CommonApplication.currentActivity, emergencyNumber);
        ci = ContextCipher.encrypt(CommonApplication.currentActivity, ci);
        niceMdn = ContextCipher.encrypt(CommonApplication.currentActivity, niceMdn);
    }

    public void decryptFields() {
        // Mirrors encryptFields field for field, again reading CommonApplication.currentActivity
        // at call time.
        ssoLoginId = ContextCipher.decrypt(CommonApplication.currentActivity, ssoLoginId);
        loginId = ContextCipher.decrypt(CommonApplication.currentActivity, loginId);
        tid = ContextCipher.decrypt(CommonApplication.currentActivity, tid);
        tname = ContextCipher.decrypt(CommonApplication.currentActivity, tname);
        emergencyNumber = ContextCipher.decrypt(CommonApplication.currentActivity, emergencyNumber);
        ci = ContextCipher.decrypt(CommonApplication.currentActivity, ci);
        niceMdn = ContextCipher.decrypt(CommonApplication.currentActivity, niceMdn);
    }

}
