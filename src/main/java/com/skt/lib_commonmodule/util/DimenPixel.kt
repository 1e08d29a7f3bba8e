package com.skt.lib_commonmodule.util

import android.content.Context

/**
 * The size of a dimension resource in pixels, unrounded, for drawing code that works in floats.
 */
fun Context.dimenPixel(dimenRes: Int): Float = resources.getDimension(dimenRes)
