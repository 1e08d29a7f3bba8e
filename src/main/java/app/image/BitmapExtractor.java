/*
 * Pulls the Bitmap out of a Glide resource: transcode returns the wrapped bitmap when the resource
 * is a BitmapResource and null for any other type, ignoring width and height.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;

public class BitmapExtractor {

    private Bitmap extractBitmap(BitmapResource bitmapResource) {
        return bitmapResource.get();
    }

    public Bitmap transcode(Resource resource, int width, int height) {
        Bitmap bitmap = null;
        if (resource instanceof BitmapResource) {
            bitmap = extractBitmap((BitmapResource) resource);
        }
        return bitmap;
    }

}
