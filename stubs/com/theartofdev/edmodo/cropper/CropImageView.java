// Stand-in for the image cropper library's crop view (not served by any registry): a plain View that shows a bitmap
// scaled to fit with a crop window over it. The window is the largest one of the set aspect ratio (1:1 unless set)
// centred in the image when the ratio is fixed, else the whole image; a drag moves it. getCroppedImage cuts that
// window out of the bitmap. XML attributes are not read.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines {
        OFF
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The crop window, in bitmap pixels. */
    private final Rect cropRect = new Rect();
    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private Guidelines guidelines = Guidelines.OFF;
    private boolean autoZoomEnabled = true;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    /** Sets the window's ratio and fixes it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixedAspectRatio = true;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCropRect();
    }

    /** Kept only: no guidelines are drawn. */
    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    /** Kept only: this view never zooms. */
    public void setAutoZoomEnabled(boolean enabled) {
        autoZoomEnabled = enabled;
    }

    /** The bitmap cut to the crop window, or null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = Math.max(1, height * aspectRatioX / aspectRatioY);
            } else {
                height = Math.max(1, width * aspectRatioY / aspectRatioX);
            }
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    /** Bitmap pixels per screen pixel, the bitmap being scaled to fit the view. */
    private float scale() {
        return Math.max((float) bitmap.getWidth() / getWidth(), (float) bitmap.getHeight() / getHeight());
    }

    private RectF toScreen(Rect rect) {
        float scale = scale();
        float offsetX = (getWidth() - bitmap.getWidth() / scale) / 2;
        float offsetY = (getHeight() - bitmap.getHeight() / scale) / 2;
        return new RectF(offsetX + rect.left / scale, offsetY + rect.top / scale,
                offsetX + rect.right / scale, offsetY + rect.bottom / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = toScreen(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        RectF crop = toScreen(cropRect);
        canvas.drawBitmap(bitmap, null, image, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(128, 0, 0, 0));
        canvas.drawRect(image.left, image.top, image.right, crop.top, paint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, paint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(crop, paint);
    }

    /** A drag moves the crop window, kept inside the bitmap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float scale = scale();
            int dx = Math.round((event.getX() - lastX) * scale);
            int dy = Math.round((event.getY() - lastY) * scale);
            dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
