// Stand-in for the sign-in SDK's logger (not served by any registry): writes to the Android log.
package tid.sktelecom.ssolib.common;

import android.util.Log;

public class SdkLogger {
    private static final String TAG = "ssolib";

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
