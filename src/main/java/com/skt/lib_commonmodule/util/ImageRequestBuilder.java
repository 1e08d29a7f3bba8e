/*
 * Glide request builder whose chainable setters return ImageRequestBuilder instead of the base
 * RequestBuilder, so a call chain started from ImageRequestManager keeps this type to the end.
 * Each override only calls the superclass method and casts the result. The cast holds because the
 * base setters return either this builder or a clone of it, and cloning keeps the runtime class.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private: only code in this package, such as ImageRequestManager.as, can create
     * builders.
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                              @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Adds this listener to any already set; listener(...) below replaces them all instead.
        return (ImageRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges the given options over the builder's current ones; options set in both take the
        // given values.
        return (ImageRequestBuilder<TranscodeType>)super.apply(requestOptions);
    }

    // Clone into the correct type.
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // Object cloning keeps the runtime class, which is what lets this cast and the casts in
        // the other setters succeed.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> dontAnimate() {
        // Makes decoders produce a still image, so an animated source such as a GIF shows as a
        // static picture.
        return (ImageRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(transformation);
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> error(int errorId) {
        // Takes a drawable resource id that is shown when the load fails.
        return (ImageRequestBuilder<TranscodeType>) super.error(errorId);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // Replaces every previously added listener with this one; passing null clears them.
        return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        // The model may be any type a registered loader accepts, such as a Uri, File or resource
        // id.
        return (ImageRequestBuilder<TranscodeType>)super.load(model);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(String model) {
        return (ImageRequestBuilder<TranscodeType>)super.load(model);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional transformations apply only to resource types that support them and are
        // skipped otherwise instead of failing the load.
        return (ImageRequestBuilder<TranscodeType>)super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>)super.optionalCenterInside();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (ImageRequestBuilder<TranscodeType>)super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>)super.optionalFitCenter();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height in pixels; the image is decoded for this box instead of the target
        // view's size.
        return (ImageRequestBuilder<TranscodeType>)super.override(width, height);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>)super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>)super.priority(priority);
    }

    @NonNull
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // The generic signature makes the value's type match the option's type parameter.
        return (ImageRequestBuilder<TranscodeType>)super.set(option, value);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        // Mixed into the cache key, so changing it makes earlier cached results for the same model
        // miss.
        return (ImageRequestBuilder<TranscodeType>)super.signature(signature);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Must lie between 0 and 1; for example 0.5 with a 200x100 target loads at 100x50.
        return (ImageRequestBuilder<TranscodeType>)super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // True keeps the result out of the memory cache; the disk cache is governed separately by
        // diskCacheStrategy.
        return (ImageRequestBuilder<TranscodeType>)super.skipMemoryCache(skip);
    }

    @Deprecated
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Also loads the same model at the given fraction of size and shows it until the full
        // image is ready.
        return (ImageRequestBuilder<TranscodeType>)super.thumbnail(sizeMultiplier);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Unlike the optional variants above, this transformation is required for the resource.
        return (ImageRequestBuilder<TranscodeType>)super.transform(transformation);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (ImageRequestBuilder<TranscodeType>)super.useAnimationPool(useAnimationPool);
    }
}
