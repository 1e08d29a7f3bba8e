package app.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.drawing.Composable;

/**
 * A piece drawn as a bitmap, with the Composable it was drawn from and the scale it is drawn at.
 */
public class BitmapResource implements Resource {
    public final Bitmap bitmap;
    public final Composable meta;
    public final double scale;

    public BitmapResource(Bitmap bitmap, Composable meta, double scale) {
        this.bitmap = bitmap;
        this.meta = meta;
        this.scale = scale;
    }

    /** Decodes the image bytes; bytes that are no image give a null bitmap. */
    public BitmapResource(byte[] imageBytes, Composable meta, double scale) {
        this(imageBytes == null ? null : BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), meta, scale);
    }
}
