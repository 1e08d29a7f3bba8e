/*
 * Helpers that let ImageView-based views show GIF resources and URIs as GifDrawables.
 * initImageView reads the GifView attributes through GifImageViewAttributes, whose constructor
 * tries to load the android src and background resources as GIFs via setResource. It then applies
 * any loop count to the drawables now on the view. setResource and setGifImageUri report failure
 * by returning false rather than throwing. getDensityScale returns the ratio of screen density to
 * resource density.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class GifViewUtils {
    // resource types that may hold a GIF
    static final List<String> SUPPORTED_RESOURCE_TYPE_NAMES = Arrays.asList("raw", "drawable", "mipmap");

    static void applyLoopCount(int loopCount, Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(loopCount);
        }
    }

    static float getDensityScale(@NonNull Resources resources, int resId) {
        TypedValue typedValue = new TypedValue();
        resources.getValue(resId, typedValue, true);
        int density = typedValue.density;
        // 0 means the default density (160), 65535 means no density
        if (density == 0) {
            density = 160;
        } else if (density == 65535) {
            density = 0;
        }
        int densityDpi = resources.getDisplayMetrics().densityDpi;
        // For example, a resource at 160 shown on a 480 dpi screen gives 3.0, while a resource
        // with no density (0 after the mapping above) or an unknown screen density gives 1.0.
        return (density <= 0 || densityDpi <= 0) ? 1.0f : ((float) densityDpi) / ((float) density);
    }

    static GifImageViewAttributes initImageView(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // With no attributes, or in the layout editor preview, the defaults are a loop count of -1
        // and both resource ids 0.
        if (attributeSet == null || imageView.isInEditMode()) {
            return new GifImageViewAttributes();
        }
        GifImageViewAttributes resourceAttrs = new GifImageViewAttributes(imageView, attributeSet, defStyleAttr, defStyleRes);
        // A negative loop count means the attribute was absent, so the drawables keep their own
        // setting; applyLoopCount ignores anything that is not a GifDrawable.
        if (resourceAttrs.mLoopCount >= 0) {
            applyLoopCount(resourceAttrs.mLoopCount, imageView.getDrawable());
            applyLoopCount(resourceAttrs.mLoopCount, imageView.getBackground());
        }
        return resourceAttrs;
    }

    static boolean setGifImageUri(ImageView imageView, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            // An IOException while reading the uri returns false and leaves the view's current
            // drawable unchanged.
            imageView.setImageDrawable(new GifDrawable(imageView.getContext().getContentResolver(), uri));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static boolean setResource(ImageView imageView, boolean isSource, int resId) {
        Resources resources = imageView.getResources();
        if (resources == null) {
            return false;
        }
        try {
            String resourceTypeName = resources.getResourceTypeName(resId);
            // Resources of any other type, such as color or layout, are rejected before any
            // decoding is attempted.
            if (!SUPPORTED_RESOURCE_TYPE_NAMES.contains(resourceTypeName)) {
                return false;
            }
            GifDrawable gifDrawable = new GifDrawable(resources, resId);
            // isSource selects the image (src) slot; otherwise the GIF becomes the background.
            if (isSource) {
                imageView.setImageDrawable(gifDrawable);
            } else {
                imageView.setBackground(gifDrawable);
            }
            return true;
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    static class GifViewAttributes {
        // freezes animation
        boolean freezesAnimation;
        // loop count, -1 when not set
        final int mLoopCount;

        GifViewAttributes() {
            this.freezesAnimation = false;
            this.mLoopCount = -1;
        }

        GifViewAttributes(View view, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, R.styleable.GifView, defStyleAttr, defStyleRes);
            this.freezesAnimation = obtainStyledAttributes.getBoolean(R.styleable.GifView_freezesAnimation, false);
            // -1 is the default when loopCount is unset, and recycle must come after every read
            // from the array.
            this.mLoopCount = obtainStyledAttributes.getInt(R.styleable.GifView_loopCount, -1);
            obtainStyledAttributes.recycle();
        }
    }

    static class GifImageViewAttributes extends GifViewAttributes {
        // src and background resource ids of a GIF type that could not be set as GIFs, else 0
        final int mSourceResId;
        final int mBackgroundResId;

        GifImageViewAttributes() {
            this.mSourceResId = 0;
            this.mBackgroundResId = 0;
        }

        GifImageViewAttributes(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(imageView, attributeSet, defStyleAttr, defStyleRes);
            // Each getResourceId call may already set the GIF on the view as a side effect, before
            // initImageView applies the loop count.
            this.mSourceResId = getResourceId(imageView, attributeSet, true);
            this.mBackgroundResId = getResourceId(imageView, attributeSet, false);
        }

        private static int getResourceId(ImageView imageView, AttributeSet attributeSet, boolean isSource) {
            int attributeResourceValue = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSource ? "src" : "background", 0);
            // The checks short-circuit in order, so setResource runs only for a positive id of a
            // supported type, and its true result also maps to 0.
            if (attributeResourceValue <= 0 || !GifViewUtils.SUPPORTED_RESOURCE_TYPE_NAMES.contains(imageView.getResources().getResourceTypeName(attributeResourceValue)) || GifViewUtils.setResource(imageView, isSource, attributeResourceValue)) {
                return 0;
            }
            return attributeResourceValue;
        }
    }
}
