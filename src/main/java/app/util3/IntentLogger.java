/*
 * Logs every extra of an Intent as a [key=value] line between start and end markers, all under one
 * fixed tag. A null Intent, or one with no extras, logs nothing.
 */
package app.util3;

import android.content.Intent;
import android.os.BaseBundle;

import com.skplanet.fido.uaf.tidclient.util.LogUtil;

import java.util.Iterator;

public class IntentLogger {
    /**
     * The class argument is ignored, so every caller gets the same tag.
     */
    public static String getTag(Class clazz) {
        return "SKPFIDOClient";
    }

    public static void logIntentExtras(Class clazz, Intent intent) {
        String TAG = getTag(clazz);
        if (intent == null) {
            return;
        }

        BaseBundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        Iterator<String> keys = bundle.keySet().iterator();

        LogUtil.i(TAG, "Dumping Intent start");

        while (keys.hasNext()) {
            String key = keys.next();
            LogUtil.i(TAG, "[" + key + "=" + bundle.get(key) + "]");
        }

        LogUtil.i(TAG, "Dumping Intent end");
    }
}
