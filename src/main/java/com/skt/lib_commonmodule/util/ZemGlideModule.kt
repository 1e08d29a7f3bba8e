/*
 * Configures Glide app-wide so its disk cache lives in the app's internal cache directory with a
 * fixed size limit.
 */
package com.skt.lib_commonmodule.util

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

@GlideModule
class ZemGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 1024 * 1024 * 300 = 314,572,800 bytes, which still fits in an Int.
        val diskCacheSizeBytes = 1024 * 1024 * 300 // 300 MB
        // The factory takes the size as a Long, hence the conversion.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSizeBytes.toLong()))
    }
}
