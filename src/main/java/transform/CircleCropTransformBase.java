package transform;

import a3.e_2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;

import n3.l_2;

import r2.m_2;

import t2.v_2;

import u2.d_2;

/**
 * Shared wrapper for circle-crop bitmap transformations; subclasses supply only transform.
 */
public abstract class CircleCropTransformBase implements m_2<Bitmap> {

    protected abstract Bitmap transform(@NonNull Context context, @NonNull d_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);

    @Override
    @NonNull
    public final v_2<Bitmap> a(@NonNull Context context, @NonNull v_2<Bitmap> resource, int outWidth, int outHeight) {
        // Sizes that l_2.t rejects stop here with an IllegalArgumentException naming both values.
        if (!l_2.t(outWidth, outHeight)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Cannot apply transformation on width: ");
            sb.append(outWidth);
            sb.append(" or height: ");
            sb.append(outHeight);
            sb.append(" less than or equal to zero and not Target.SIZE_ORIGINAL");
            throw new IllegalArgumentException(sb.toString());
        }
        d_2 pool = c_2.c(context).f();
        Bitmap bitmap = resource.get();
        // Integer.MIN_VALUE in either dimension is replaced by the source bitmap's own size.
        int i = outWidth == Integer.MIN_VALUE ? bitmap.getWidth() : outWidth;
        int i2 = outHeight == Integer.MIN_VALUE ? bitmap.getHeight() : outHeight;
        Bitmap transform = transform(context.getApplicationContext(), pool, bitmap, i, i2);

        // Only a different bitmap gets a new result from e_2.f with the pool; getting the same
        // bitmap back returns the original resource.
        if (!bitmap.equals(transform)) {
            return e_2.f(transform, pool);
        }
        return resource;
    }

    /**
     * Gives the output bitmap the source's density.
     */
    void copyDensity(@NonNull Bitmap toTransform, @NonNull Bitmap canvasBitmap) {
        canvasBitmap.setDensity(toTransform.getDensity());
    }
}
