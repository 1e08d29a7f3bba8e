/*
 * Static image helpers for ImageViews, callable from Java. They load a remote image with a
 * fallback drawable on error, set a local file as the image, or hand loading to ImageLoader.
 */
package com.skt.lib_commonmodule.ui.fensaren

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import api.ImageLoader
import com.skt.lib_commonmodule.util.GlideUtil
import java.io.File
import app.res.DrawableRes

object PhotoImageLoader {
    @JvmStatic
    fun loadImageFromUrl(iv: ImageView, s: String?) {
        GlideUtil.with(iv)
            .load(s)
            .error(DrawableRes.pc_ic_tk_emo_fail)
            .into(iv)
    }

    @JvmStatic
    fun setLocalImage(iv: ImageView, s: String?) {
        // A null path leaves the current image unchanged; a non-null path is read as a local file.
        if (s != null) {
            iv.setImageURI(Uri.fromFile(File(s)))
        }
    }

    @JvmStatic
    fun loadImageWithFallback(iv: ImageView, s: String?) {
        // iv.context is cast to Activity, so the view must carry an Activity context or the cast
        // throws ClassCastException.
        ImageLoader.getInstance(iv.context).loadActivityImage(iv.context as Activity, s, iv, DrawableRes.pc_ic_tk_emo_fail)
    }
}
