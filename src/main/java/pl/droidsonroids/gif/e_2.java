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

final class e_2 {
    // resource types that may hold a GIF
    static final List<String> a = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Sets the loop count only on a GifDrawable; any other drawable, or null, is left as is.
     */
    static void a(int loopCount, Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(loopCount);
        }
    }

    /**
     * Scale from the resource density to the screen density, e.g. a 160 dpi resource on a 480 dpi
     * screen gives 3.0. Gives 1.0 when either density is none or unknown.
     */
    static float b(@NonNull Resources resources, int resId) {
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
        return (density <= 0 || densityDpi <= 0) ? 1.0f : ((float) densityDpi) / ((float) density);
    }

    static a_2 c(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Without attributes, or in the layout editor preview, defaults are used: not frozen, loop
        // count -1, no ids.
        if (attributeSet == null || imageView.isInEditMode()) {
            return new a_2();
        }
        a_2 resourceAttrs = new a_2(imageView, attributeSet, defStyleAttr, defStyleRes);
        // The constructor above has already set any GIF src and background, so the loop count now
        // reaches them. A negative count leaves the drawables untouched.
        if (resourceAttrs.b >= 0) {
            a(resourceAttrs.b, imageView.getDrawable());
            a(resourceAttrs.b, imageView.getBackground());
        }
        return resourceAttrs;
    }

    /**
     * False for a null uri or a GIF that fails to open; the view then keeps its previous drawable.
     */
    static boolean d(ImageView imageView, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            imageView.setImageDrawable(new GifDrawable(imageView.getContext().getContentResolver(), uri));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static boolean e(ImageView imageView, boolean isSource, int resId) {
        Resources resources = imageView.getResources();
        if (resources == null) {
            return false;
        }
        try {
            String resourceTypeName = resources.getResourceTypeName(resId);
            // Only raw, drawable and mipmap resources are tried as GIFs.
            if (!a.contains(resourceTypeName)) {
                return false;
            }
            GifDrawable gifDrawable = new GifDrawable(resources, resId);
            // isSource picks the image content; otherwise the GIF becomes the background.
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

    static class b_2 {
        // freezes animation
        boolean a;
        // loop count, -1 when not set
        final int b;

        b_2() {
            this.a = false;
            this.b = -1;
        }

        b_2(View view, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, h_2.GifView, defStyleAttr, defStyleRes);
            this.a = obtainStyledAttributes.getBoolean(h_2.GifView_freezesAnimation, false);
            this.b = obtainStyledAttributes.getInt(h_2.GifView_loopCount, -1);
            // Recycle only after both values are read.
            obtainStyledAttributes.recycle();
        }
    }

    static class a_2 extends b_2 {
        // src and background resource ids of a GIF type that could not be set as GIFs, else 0
        final int c;
        final int d;

        a_2() {
            this.c = 0;
            this.d = 0;
        }

        a_2(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(imageView, attributeSet, defStyleAttr, defStyleRes);
            this.c = a(imageView, attributeSet, true);
            this.d = a(imageView, attributeSet, false);
        }

        private static int a(ImageView imageView, AttributeSet attributeSet, boolean isSource) {
            int attributeResourceValue = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSource ? "src" : "background", 0);
            // Returns 0 when the attribute is absent, its type can't hold a GIF, or the GIF was
            // set. The id is returned only when setting it failed.
            if (attributeResourceValue <= 0 || !e_2.a.contains(imageView.getResources().getResourceTypeName(attributeResourceValue)) || e_2.e(imageView, isSource, attributeResourceValue)) {
                return 0;
            }
            return attributeResourceValue;
        }
    }
}
