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

/**
 * Subclass of Glide's RequestBuilder whose overrides only narrow the return type, so chained calls
 * keep the ImageRequestBuilder type. Each cast holds because the superclass returns either this
 * builder or a clone of it.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * This constructor is package-private, so instances come from ImageRequestManager.as.
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                              @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> r0(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.r0(requestListener);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull BaseRequestOptions<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>)super.a(requestOptions);
    }

    // Clone into the correct type.
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // super.clone goes through Object.clone, which keeps the runtime class. That is why this
        // cast, and the casts on calls that clone first, cannot fail.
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
    public ImageRequestBuilder<TranscodeType> g(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> h() {
        return (ImageRequestBuilder<TranscodeType>) super.h();
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> i(@NonNull DownsampleStrategy transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.i(transformation);
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> k(int errorId) {
        return (ImageRequestBuilder<TranscodeType>) super.k(errorId);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> G0(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.G0(requestListener);
    }

    /**
     * Both load overloads are overridden, so a String argument and an Object argument both return
     * this type.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(Object obj) {
        return (ImageRequestBuilder<TranscodeType>)super.load(obj);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(String str) {
        return (ImageRequestBuilder<TranscodeType>)super.load(str);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> V() {
        return (ImageRequestBuilder<TranscodeType>)super.V();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> W() {
        return (ImageRequestBuilder<TranscodeType>)super.W();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> X() {
        return (ImageRequestBuilder<TranscodeType>)super.X();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> Z() {
        return (ImageRequestBuilder<TranscodeType>)super.Z();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> override(int i10, int i11) {
        return (ImageRequestBuilder<TranscodeType>)super.override(i10, i11);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> d0(int i10) {
        return (ImageRequestBuilder<TranscodeType>)super.d0(i10);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority p) {
        return (ImageRequestBuilder<TranscodeType>)super.priority(p);
    }

    @NonNull
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> i0(@NonNull Option<Y> h, @NonNull Y obj) {
        return (ImageRequestBuilder<TranscodeType>)super.i0(h, obj);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> j0(@NonNull Key i) {
        return (ImageRequestBuilder<TranscodeType>)super.j0(i);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> k0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>)super.k0(sizeMultiplier);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> l0(boolean skip) {
        return (ImageRequestBuilder<TranscodeType>)super.l0(skip);
    }

    /**
     * This method is deprecated in the superclass. It is still overridden so that existing callers
     * keep the narrowed return type.
     */
    @Deprecated
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> L0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>)super.L0(sizeMultiplier);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> o0(@NonNull Transformation<Bitmap> h) {
        return (ImageRequestBuilder<TranscodeType>)super.o0(h);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> q0(boolean p) {
        return (ImageRequestBuilder<TranscodeType>)super.q0(p);
    }
}
