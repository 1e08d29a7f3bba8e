// Stand-in for the sign-in SDK's error reporting (not served by any registry): an error callback that logs the
// code, the cause and the report text.
package tid.sktelecom.ssolib;

import android.content.Context;

import tid.sktelecom.ssolib.common.SdkLogger;

public class SdkErrors {

    public static class ErrorCallback {
        private final ErrorCode code;

        public ErrorCallback(ErrorCode code) {
            this.code = code;
        }

        public void onError(Context context, Throwable error, String report) {
            SdkLogger.logError(code + ": " + error + " " + report);
        }
    }
}
