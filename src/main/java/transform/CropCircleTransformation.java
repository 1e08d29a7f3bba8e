/*
 * Glide transformation that crops each bitmap to a circle through TransformationUtils.circleCrop;
 * all instances are equal and share one cache key.
 */
package transform;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

@Deprecated
public class CropCircleTransformation extends CircleCropTransformBase {

    private static final String ID = "jp.wasabeef.glide.transformations.CropCircleTransformation.1";
    /**
     * These bytes go into the disk cache key, so changing the ID string gives new keys, and
     * results cached under the old key no longer match.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal, and hashCode returns a constant to match, so Glide's
        // caches treat them as one transformation.
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return 1288474723;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CropCircleTransformation(");
        sb.append(")");
        return sb.toString();
    }
}
