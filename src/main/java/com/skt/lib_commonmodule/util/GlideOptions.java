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

/**
 * Each override only delegates to the superclass and narrows the return type, so chained calls
 * keep returning GlideOptions. The casts throw unless the superclass hands back this object or
 * another GlideOptions.
 */
public final class GlideOptions extends RequestOptions {
    @Override
    @NonNull
    public GlideOptions h() {
        return (GlideOptions) super.h();
    }

    @Override
    @NonNull
    public GlideOptions i(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.i(strategy);
    }

    @Override
    @NonNull
    public GlideOptions k(int resourceId) {
        return (GlideOptions) super.k(resourceId);
    }

    @Override
    @NonNull
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @Override
    @NonNull
    public GlideOptions W() {
        return (GlideOptions) super.W();
    }

    @Override
    @NonNull
    public GlideOptions X() {
        return (GlideOptions) super.X();
    }

    @Override
    @NonNull
    public GlideOptions Z() {
        return (GlideOptions) super.Z();
    }

    @Override
    @NonNull
    public GlideOptions c0(int width, int height) {
        return (GlideOptions) super.c0(width, height);
    }

    @Override
    @NonNull
    public GlideOptions d0(int resourceId) {
        return (GlideOptions) super.d0(resourceId);
    }

    @Override
    @NonNull
    public GlideOptions e0(@NonNull Priority priority) {
        return (GlideOptions) super.e0(priority);
    }

    /**
     * The shared type parameter ties value to option, so the compiler rejects a value of the wrong
     * type.
     */
    @Override
    @NonNull
    public <T> GlideOptions i0(@NonNull Option<T> option, @NonNull T value) {
        return (GlideOptions) super.i0(option, value);
    }

    @Override
    @NonNull
    public GlideOptions j0(@NonNull Key value) {
        return (GlideOptions) super.j0(value);
    }

    @Override
    @NonNull
    public GlideOptions k0(float value) {
        return (GlideOptions) super.k0(value);
    }

    @Override
    @NonNull
    public GlideOptions l0(boolean value) {
        return (GlideOptions) super.l0(value);
    }

    @Override
    @NonNull
    public GlideOptions o0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.o0(transformation);
    }

    @Override
    @NonNull
    public GlideOptions q0(boolean val) {
        return (GlideOptions) super.q0(val);
    }

    @Override
    @NonNull
    public GlideOptions a(@NonNull BaseRequestOptions<?> toCopy) {
        return (GlideOptions) super.a(toCopy);
    }

    @Override
    @NonNull
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @NonNull
    public GlideOptions f(@NonNull Class<?> clazz) {
        return (GlideOptions) super.f(clazz);
    }

    @Override
    @NonNull
    public GlideOptions g(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.g(diskCacheStrategy);
    }
}
