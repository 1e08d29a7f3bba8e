/*
 * Logs every extra of an Intent as a key=value line under the given tag, framed by start and end
 * lines.
 */
package util;

import android.content.Intent;
import android.os.BaseBundle;

import com.skplanet.fido.uaf.tidclient.util.LogUtil;

import java.util.Iterator;

public final class IntentDumper {
    public static void dumpIntent(String TAG, Intent aIntent) {
        BaseBundle bundle = aIntent.getExtras();
        // An Intent with no extras logs nothing, not even the start and end lines.
        if (bundle != null) {
            Iterator<String> iter = bundle.keySet().iterator();
            LogUtil.log(TAG, "Dumping Intent start");

            while(iter.hasNext()) {
                String key = iter.next();
                Object value = bundle.get(key);
                LogUtil.log(TAG, "[" + key + "=" + value + "]");
            }

            LogUtil.log(TAG, "Dumping Intent end");
        }

    }
}
