/*
 * Reads and writes strings in the app's default SharedPreferences, with the passcode kept under
 * one fixed key. getInstance builds a new wrapper on every call, and all wrappers share the same
 * preference file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PasscodeStore {

    private SharedPreferences prefs = null;

    private PasscodeStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PasscodeStore getInstance(Context context) {
        return new PasscodeStore(context);
    }

    public String getPasscode() {
        return getString("KEY_PASSCODE_PREF_KEY");
    }

    public String getString(String key) {
        // Returns null when the key was never stored.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Null or empty values are ignored, so this can't clear a stored passcode; the editor
        // opened above is then dropped unused.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    public void setPasscode(String passcode) {
        putString("KEY_PASSCODE_PREF_KEY", passcode);
    }

}
