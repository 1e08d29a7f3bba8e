/*
 * Applies a Glide bitmap transformation. The public transform checks the requested size, resolves
 * original-size requests to the bitmap's own size, and hands the bitmap with Glide's shared
 * BitmapPool to the subclass's protected transform. The result is wrapped in a new pooled resource
 * unless the subclass returned the input bitmap.
 */
package transform;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class CircleCropTransformBase implements Transformation<Bitmap> {

    /**
     * Subclasses return the transformed bitmap, or toTransform itself when no change is needed;
     * the width and height passed here are never Target.SIZE_ORIGINAL.
     */
    protected abstract Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Sizes that Util.isValidDimensions rejects stop here with an IllegalArgumentException naming both values.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Cannot apply transformation on width: ");
            sb.append(outWidth);
            sb.append(" or height: ");
            sb.append(outHeight);
            sb.append(" less than or equal to zero and not Target.SIZE_ORIGINAL");
            throw new IllegalArgumentException(sb.toString());
        }
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = resource.get();
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so such a request uses the bitmap's
        // own width and height.
        int targetWidth = outWidth == Integer.MIN_VALUE ? bitmap.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? bitmap.getHeight() : outHeight;
        Bitmap transform = transform(context.getApplicationContext(), pool, bitmap, targetWidth, targetHeight);

        // Only a different bitmap gets a new result from BitmapResource.obtain with the pool; getting the same
        // bitmap back returns the original resource.
        if (!bitmap.equals(transform)) {
            return BitmapResource.obtain(transform, pool);
        }
        return resource;
    }

    /**
     * Gives the output bitmap the source's density, so both draw at the same scale.
     */
    void copyDensity(@NonNull Bitmap toTransform, @NonNull Bitmap canvasBitmap) {
        canvasBitmap.setDensity(toTransform.getDensity());
    }
}
