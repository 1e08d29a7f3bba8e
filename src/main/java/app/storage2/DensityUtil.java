/*
 * Converts pixels to dp using the system display density. For example, 300 px at density 3.0 gives
 * 100.0.
 */
package app.storage2;

import android.content.res.Resources;

public class DensityUtil {

    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
