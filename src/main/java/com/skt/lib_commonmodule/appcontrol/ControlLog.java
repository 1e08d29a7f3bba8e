package com.skt.lib_commonmodule.appcontrol;

import util2.ZemLog2;

/**
 * Log of the app control settings that are stored and read (supervision config, promise usage).
 */
public class ControlLog {

    private static final String TAG = "ControlLog";

    public static void write(String message) {
        ZemLog2.logDebug(TAG, message);
    }
}
