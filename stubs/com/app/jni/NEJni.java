// Stand-in for the app's native string library (not served by any registry): hands strings back unchanged, decodes nothing.
package com.app.jni;

import android.content.Context;

public class NEJni {

    public static String callProcess(String value) {
        return value;
    }

    public static void call__process2(Context context) {
    }
}
