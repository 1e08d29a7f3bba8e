// Stand-in for the FIDO client library's logger (not served by any registry): writes to the Android log.
package com.skplanet.fido.uaf.tidclient.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "tidclient";

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static String makeTag(String name) {
        return TAG + "." + name;
    }
}
