/*
 * Decodes the request's image once, in the constructor, and draws it stretched to the drawable's
 * bounds. Alpha and color filter both go through the one paint.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import imageloader.ImageRequest;

/**
 * A drawable that shows the image of a request, scaled to its bounds. An image that cannot be
 * loaded leaves it empty.
 */
public class LoadingDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public LoadingDrawable(ImageRequest request) {
        // The stream is opened and decoded on the calling thread and closed by try-with-resources.
        // A read error leaves bitmap null, as does data BitmapFactory cannot decode.
        try (InputStream in = request.open()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size while nothing was decoded.
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent whatever the bitmap holds, so callers never treat it as covering
        // what lies behind it.
        return PixelFormat.TRANSLUCENT;
    }
}
