/*
 * Narrows the return type of Glide's RequestOptions builder methods to GlideOptions, so a chain
 * such as placeholder(...).error(...).override(...) keeps the subtype and its own overrides. Each
 * override delegates to super and casts the result. The cast holds because the superclass returns
 * either this object or a clone of it, and a clone of a GlideOptions is itself a GlideOptions.
 */
package com.skt.lib_commonmodule.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideOptions extends RequestOptions {
    @Override
    @NonNull
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @NonNull
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    /**
     * The optional* variants apply the transformation only where the resource type supports it,
     * rather than failing.
     */
    @Override
    @NonNull
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @NonNull
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Generic option setter; the type parameter keeps the value matched to the Option's type.
     */
    @Override
    @NonNull
    public <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @NonNull
    public GlideOptions signature(@NonNull Key value) {
        return (GlideOptions) super.signature(value);
    }

    @Override
    @NonNull
    public GlideOptions sizeMultiplier(float value) {
        return (GlideOptions) super.sizeMultiplier(value);
    }

    /**
     * skipMemoryCache(true) bypasses Glide's memory cache for this request.
     */
    @Override
    @NonNull
    public GlideOptions skipMemoryCache(boolean value) {
        return (GlideOptions) super.skipMemoryCache(value);
    }

    @Override
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @NonNull
    public GlideOptions useAnimationPool(boolean val) {
        return (GlideOptions) super.useAnimationPool(val);
    }

    /**
     * Merges settings from another options object into this one and returns this subtype.
     */
    @Override
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> toCopy) {
        return (GlideOptions) super.apply(toCopy);
    }

    @Override
    @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    /**
     * Copies the option set via super.clone and casts it back, so chaining continues on the copy.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @NonNull
    public GlideOptions decode(@NonNull Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    /**
     * Chooses which data, source or transformed, is kept in the disk cache.
     */
    @Override
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }
}
