/*
 * Static wrappers that fetch the PrefsHelper instance for the given context on every call and read
 * or write string values through it.
 */
package preferences;

import android.content.Context;

import com.skt.lib_commonmodule.util.PrefsHelper;

public class PreferenceStore {

    public static String getString(Context context, String key) {
        return PrefsHelper.getInstance(context).getString(key);
    }

    public static void putString(Context context, String key, String value) {
        PrefsHelper.getInstance(context).putString(key, value);
    }
    /**
     * Joins key and suffix with no separator. Key "ab" with suffix "1" and key "a" with suffix
     * "b1" both write the entry "ab1".
     */
    public static void putStringWithSuffix(Context context, String key, String suffix, String value) {
        String fullKey = key + suffix;
        PrefsHelper.getInstance(context).putString(fullKey, value);
    }
}
