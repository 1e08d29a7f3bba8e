/*
 * Serializable ImageLoaderCallback that keeps the ImageDetailActivity it was made for. It turns
 * each show request into ImageDetailActivity.showImage, which opens the URL in a message dialog.
 */
package com.skt.tjuniorparents.ui.common;

import android.content.Context;

import app.dialog.ImageLoaderCallback;

import java.io.Serializable;

public final class ImageDetailLoader implements ImageLoaderCallback, Serializable {
    public final ImageDetailActivity activity;

    public ImageDetailLoader(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void show(Context context, String url) {
        ImageDetailActivity.showImage(activity, context, url);
    }
}
