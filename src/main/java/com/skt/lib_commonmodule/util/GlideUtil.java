/*
 * Casts Glide's request manager for the view to ImageRequestManager; the cast throws
 * ClassCastException unless Glide returns that subtype.
 */
package com.skt.lib_commonmodule.util;

import android.view.View;

import androidx.annotation.NonNull;

public final class GlideUtil {
    @androidx.annotation.NonNull
    public static ImageRequestManager with(@androidx.annotation.NonNull View view) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(view);
    }
}
