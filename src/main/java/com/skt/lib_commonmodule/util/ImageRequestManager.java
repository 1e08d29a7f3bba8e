package com.skt.lib_commonmodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * RequestManager that hands out ImageRequestBuilder instances. The casts in the overrides below
 * hold only while the superclass builds its builders through as.
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void A(@NonNull RequestOptions requestOptions) {
        // Options that are not already GlideOptions are wrapped in a new GlideOptions, so the
        // stored options are always GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.A(requestOptions);
        } else {
            super.A(new GlideOptions().a(requestOptions));
        }
    }

    @NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is the only place here that creates a builder.
        return new ImageRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Bitmap> m() {
        return (ImageRequestBuilder<Bitmap>) super.m();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> n() {
        return (ImageRequestBuilder<Drawable>) super.n();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<GifDrawable> o() {
        return (ImageRequestBuilder<GifDrawable>) super.o();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<File> r() {
        return (ImageRequestBuilder<File>) super.r();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> load(String url) {
        return (ImageRequestBuilder<Drawable>) super.load(url);
    }
}
