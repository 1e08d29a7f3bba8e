/*
 * Keeps the push-enabled flag and the Firebase messaging token in PrefsHelper storage, and can ask
 * Firebase for the current token.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.gms.tasks.OnCompleteListener;

/**
 * push preference 관련
 *
 */
public class PushPreferences {

    private static final String PUSH_PREFERENCE_KEY_ENABLE = "PP_PREFERENCE_KEY_ENABLE";
    private static final String PUSH_PREFERENCE_TOKEN = "PP_PREFERENCE_TOKEN";

    public static boolean isPushEnabled(Context appContext) {
        // Push counts as enabled until it is explicitly turned off.
        return PrefsHelper.getInstance(appContext).getBoolean(PUSH_PREFERENCE_KEY_ENABLE,
                true);
    }

    public static void setPushEnabled(Context appContext, boolean enable) {
        PrefsHelper.getInstance(appContext).putBoolean(PUSH_PREFERENCE_KEY_ENABLE, enable);
    }

    /**
     * FireBaseToken
     *
     * @return String FireBaseToken 정보
     */
    public static String getToken(Context appContext) {
        // The null default lets hasToken tell a missing token from a stored one.
        return PrefsHelper.getInstance(appContext).getStringOr(PUSH_PREFERENCE_TOKEN, null);
    }

    public static void setToken(Context appContext, String token) {
        PrefsHelper.getInstance(appContext).putString(PUSH_PREFERENCE_TOKEN, token);
    }

    public static void addTokenListener(OnCompleteListener listener) {
        // The token arrives asynchronously in the listener's Task and is not saved here; setToken
        // is what stores it.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(listener);
    }

    public static boolean hasToken(Context appContext) {
        return getToken(appContext) != null;
    }
}
