package com.skt.lib_commonmodule.appcontrol;

import util2.ZemCrashlyticsLog;

/**
 * Log of the app control settings that are stored and read (supervision config, promise usage).
 */
public class ControlLog {

    private static final String TAG = "ControlLog";

    public static void write(String message) {
        ZemCrashlyticsLog.logDebug(TAG, message);
    }
}
