/*
 * Glide Transformation that returns the input resource unchanged and adds nothing to the disk
 * cache key, so applying it leaves both the image and its cache entry as they were.
 */
package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/** A transformation that performs no operation on the provided resource. */
public final class IdentityTransformation<T> implements Transformation<T> {

    /**
     * One shared instance serves every type parameter, since the class keeps no state and never
     * inspects a T.
     */
    private static final Transformation<?> INSTANCE = new IdentityTransformation<>();
    private IdentityTransformation() { }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> IdentityTransformation<T> getInstance() {
        // The unchecked cast cannot fail at runtime because generics are erased and transform only
        // returns what it receives.
        return (IdentityTransformation<T>) INSTANCE;
    }

    @NonNull
    @Override
    public Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
