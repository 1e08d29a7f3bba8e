/*
 * Converts a dimension resource to a pixel size for the context's display density.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;

public class DimenUtil {
    public static int getPixelDimen(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
