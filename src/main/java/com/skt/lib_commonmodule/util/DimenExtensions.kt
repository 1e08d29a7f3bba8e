package com.skt.lib_commonmodule.util

import android.content.Context

/**
 * The pixel size of a dimension resource, as DimenUtil.getPixelDimen gives it, for Kotlin callers.
 */
fun Context.getPixelDimen(dimenRes: Int): Int = DimenUtil.getPixelDimen(this, dimenRes)
