/*
 * Displays an image through a matrix that the user can pan with one finger, pinch-zoom with two
 * and toggle with a double tap. Each touch goes through onTouch, which rebuilds matrix from a
 * savedMatrix snapshot, then constrainMatrix clamps it and setImageMatrix draws it before the
 * GestureDetector sees the event. fitImage sets the starting scale from the view width; it runs
 * through updateMatrix after the first layout and whenever a new image is set. constrainMatrix
 * stores each result in baseMatrix and falls back to it when the scale goes above 10.
 */
package com.skt.lib_commonmodule.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PinchZoomImageView extends ImageView implements View.OnTouchListener {

    private Context context;

    private GestureDetector gestureDetector;

    /**
     * Current image transform, changed in place by touch handling, by the double tap and by
     * fitImage.
     */
    private Matrix matrix =   new Matrix();
    /**
     * Snapshot taken when a drag or pinch starts; each move rebuilds matrix from it, so the full
     * offset or scale since the snapshot is applied at once.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Last result of constrainMatrix, which restores it when the scale exceeds 10.
     */
    private Matrix baseMatrix = new Matrix();

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * DRAG after one finger goes down, ZOOM once a second finger lands more than 10 px away, and
     * NONE after any finger lifts or after a double tap.
     */
    private int mode = NONE;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing at the start of the pinch, used as the divisor for the pinch scale.
     */
    private float startDistance = 1f;

    /**
     * False until onLayout has done its one fit; setImage methods and setInitValue change it.
     */
    private boolean initialized = false;

    /**
     * onDoubleTap treats this scale as the fitted level; fitImage only ever assigns viewWidth /
     * imgWidth to it, and only when the image is larger than the view.
     */
    private float fitScale = 1f;
    private float downX = 0f;
    private float downY = 0f;

    public PinchZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        gestureDetector = new GestureDetector(context, new PinchGestureListener());
        // The view listens to its own touches, so onTouch receives every event.
        setOnTouchListener(this);
        // MATRIX scale type makes the view draw with whatever matrix setImageMatrix receives.
        setScaleType(ScaleType.MATRIX);
    }

    class PinchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int width = getWidth();
            int height = getHeight();

            float[] matrixValues = new float[9];
            matrix.getValues(matrixValues);
            // This is an exact float comparison: only a scale equal to fitScale zooms in by 1.7x
            // about the view center, and any other scale is scaled back to fitScale, e.g. fitScale
            // 0.5 at scale 0.85 gives a factor of about 0.588.
            if (fitScale == matrixValues[Matrix.MSCALE_X]) {
                matrix.postScale(1.7f, 1.7f, width / 2, height / 2);
            } else {
                float fixScale = fitScale / matrixValues[Matrix.MSCALE_X];
                matrix.postScale(fixScale, fixScale, width / 2, height / 2);
            }
            matrix.getValues(matrixValues);
            // Clearing mode keeps the ACTION_MOVE events of this touch from restoring savedMatrix,
            // which onTouch has already refreshed and which would undo the zoom.
            mode = NONE;
            return true;
        }
    }

    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Keeps the image inside the view bounds, limits the zoom and centers a smaller image.
     */
    private void constrainMatrix(Matrix matrix, ImageView imageView) {

        float[] values = new float[9];
        matrix.getValues(values);

        float[] base = new float[9];
        baseMatrix.getValues(base);

        int viewWidth   = imageView.getWidth();
        int viewHeight  = imageView.getHeight();
        Drawable img    = imageView.getDrawable();
        // Without a drawable there are no intrinsic sizes, so both matrix and baseMatrix stay as
        // they are.
        if (img == null)
            return;
        int imgWidth    = img.getIntrinsicWidth();
        int imgHeight   = img.getIntrinsicHeight();
        int scaleWidth  = (int) (imgWidth * values[Matrix.MSCALE_X]);
        int scaleHeight = (int) (imgHeight * values[Matrix.MSCALE_Y]);

        // For an image larger than the view, the left edge may go no further left than viewWidth -
        // scaleWidth and no further right than 0, so no gap opens at either side; e.g. a 1000 px
        // view with a scaled width of 1500 keeps transX within -500..0.
        if (values[Matrix.MTRANS_X] < viewWidth - scaleWidth) {
            values[Matrix.MTRANS_X] = viewWidth - scaleWidth;
        }
        if (values[Matrix.MTRANS_Y] < viewHeight - scaleHeight) {
            values[Matrix.MTRANS_Y] = viewHeight - scaleHeight;
        }

        if (values[Matrix.MTRANS_X] > 0) {
            values[Matrix.MTRANS_X] = 0;
        }
        if (values[Matrix.MTRANS_Y] > 0) {
            values[Matrix.MTRANS_Y] = 0;
        }

        // A scale above 10 on either axis throws away the whole change and puts back the scale and
        // translation of the previous constrained result.
        if (values[Matrix.MSCALE_X] > 10f || values[Matrix.MSCALE_Y] > 10f) {
            values[Matrix.MSCALE_X] = base[Matrix.MSCALE_X];
            values[Matrix.MSCALE_Y] = base[Matrix.MSCALE_Y];
            values[Matrix.MTRANS_X] = base[Matrix.MTRANS_X];
            values[Matrix.MTRANS_Y] = base[Matrix.MTRANS_Y];
        }

        // An image that already fits the view at its natural size may not be shrunk below 1.0.
        if (imgWidth <= viewWidth && imgHeight <= viewHeight) {
            if (values[Matrix.MSCALE_X] < 1.0f)
                values[Matrix.MSCALE_X] = 1.0f;
            if (values[Matrix.MSCALE_Y] < 1.0f)
                values[Matrix.MSCALE_Y] = 1.0f;
        } else {
            // A larger image zoomed out below the view on both axes is refitted, by width unless
            // it is taller than wide, then shrunk on any axis that overflows; e.g. view 1000x800
            // and image 2000x1000 at scale 0.3 is 600x300, so the scale becomes 0.5 and the size
            // 1000x500.
            if (scaleWidth < viewWidth && scaleHeight < viewHeight) {
                boolean isLong = (imgWidth < imgHeight);

                if (!isLong)
                    values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = viewWidth / (float) imgWidth;
                if (isLong)
                    values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = viewHeight / (float) imgHeight;

                int sW = (int) (imgWidth * values[Matrix.MSCALE_X]);
                int sH = (int) (imgHeight * values[Matrix.MSCALE_Y]);
                if (sW > viewWidth)
                    values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = viewWidth / (float) imgWidth;
                if (sH > viewHeight)
                    values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = viewHeight / (float) imgHeight;
            }
        }

        // Each axis still smaller than the view is centered; in the example above, a height of 500
        // in 800 gives transY 150.
        scaleWidth = (int)(imgWidth * values[Matrix.MSCALE_X]);
        scaleHeight = (int)(imgHeight * values[Matrix.MSCALE_Y]);
        if (scaleWidth < viewWidth) {
            values[Matrix.MTRANS_X] = viewWidth / 2.0f - scaleWidth / 2.0f;
        }
        if (scaleHeight < viewHeight) {
            values[Matrix.MTRANS_Y] = viewHeight / 2.0f - scaleHeight / 2.0f;
        }
        matrix.setValues(values);
        baseMatrix.set(matrix);
    }

    /**
     * The midpoint of pointers 0 and 1 stays fixed on screen while the pinch scales.
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    protected void updateMatrix() {
        // constrainMatrix also updates baseMatrix, and then fitImage replaces the scale and
        // translation with the fitted values.
        constrainMatrix(matrix, this);
        setImageMatrix(matrix);
        fitImage();
    }

    /**
     * Scales the image to the view width and centers it.
     */
    public void fitImage() {
        float[] values = new float[9];
        matrix.getValues(values);

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Drawable img = getDrawable();
        // With no drawable, matrix and fitScale are left unchanged.
        if(img == null) return;
        int imgWidth = img.getIntrinsicWidth();
        int imgHeight = img.getIntrinsicHeight();
        float imgW = imgWidth;
        float imgH = imgHeight;


        // Translation starts at the top-left corner, and only the centering step below moves it.
        values[Matrix.MTRANS_X] = 0f;
        values[Matrix.MTRANS_Y] = 0f;

        // This branch runs only for an image larger than the view on some axis; what it leaves
        // behind is fitScale, while the scale values it writes are replaced by the width fit
        // below.
        if(imgWidth > viewWidth || imgHeight > viewHeight) {
            boolean isLong = (imgWidth < imgHeight);

            if(!isLong) values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = viewWidth / imgW;
            if(isLong) values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = viewHeight / imgH;

            int sW = (int)(imgW * values[Matrix.MSCALE_X]);
            int sH = (int)(imgH * values[Matrix.MSCALE_Y]);
            if(sW > viewWidth || sW < viewWidth) {
                float fitScale = viewWidth / imgW;
                this.fitScale = fitScale;
                values[Matrix.MSCALE_X] = fitScale;
                values[Matrix.MSCALE_Y] = fitScale;
            }
            if(sH > viewHeight || sH < viewHeight) {
                float fitScale = viewHeight / imgH;
                this.fitScale = viewWidth / imgW;
                values[Matrix.MSCALE_X] = fitScale;
                values[Matrix.MSCALE_Y] = fitScale;
            }
        }

        // The final scale matches the image width to the view width on both axes, e.g. a 500 px
        // image in a 1000 px view gets 2.0.
        values[Matrix.MSCALE_X] = viewWidth / imgW;
        values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X];

        int scaleWidth = (int)(imgW * values[Matrix.MSCALE_X]);
        int scaleHeight = (int)(imgH * values[Matrix.MSCALE_Y]);
        // An image shorter than the view after the width fit is centered vertically; e.g. view
        // 1000x800 and image 2000x1000 gives scale 0.5, height 500 and transY 150.
        if (scaleWidth < viewWidth) {
            values[Matrix.MTRANS_X] = viewWidth / 2.0f - scaleWidth / 2.0f;
        }
        if (scaleHeight < viewHeight) {
            values[Matrix.MTRANS_Y] = viewHeight / 2.0f - scaleHeight / 2.0f;
        }

        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The first fit waits for layout because both fitting steps need the view's real width and
        // height; later layouts keep the user's zoom until initialized is cleared.
        if (!initialized) {
            updateMatrix();
            initialized = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        // Masking removes the pointer index, so POINTER_DOWN and POINTER_UP match whichever finger
        // changed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new touch takes a snapshot and anchors the drag at the finger.
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());

                downX = startPoint.x;
                downY = startPoint.y;

                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                // A pinch starts only when the fingers are more than 10 px apart, which keeps
                // later divisions by startDistance away from tiny values; otherwise the drag mode
                // stays.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    computeMidPoint(midPoint, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getX() - downX < 0f) {
                    if (event.getX() < 0) {

                    }
                } else {
                    if (event.getX() > 0) {

                    }
                }
                if (event.getY() - downY < 0f) {
                    if (event.getY() < 0) {

                    }
                } else {
                    if (event.getY() > 0) {

                    }
                }
                // Lifting any finger ends the gesture, so a finger still down does nothing until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Rebuilding from the snapshot applies the offset since the anchor instead of
                    // adding it to a matrix that has already moved.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == ZOOM) {
                    // The scale is taken from the spacing at pinch start, e.g. 200 px growing to
                    // 300 px gives 1.5x about the starting midpoint; a spacing of 10 px or less
                    // skips the update.
                    float endDistance = spacing(event);
                    if (endDistance > 10f) {
                        matrix.set(savedMatrix);
                        float scale = endDistance / startDistance;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        // Every event, DOWN and UP included, is clamped and drawn, so the view always shows the
        // constrained matrix.
        constrainMatrix(matrix, imageView);
        imageView.setImageMatrix(matrix);

        // Re-anchoring after clamping starts each drag step from the clamped position, so pushing
        // past an edge and then reversing moves the image right away.
        if (mode == DRAG) {
            savedMatrix.set(matrix);
            startPoint.set(event.getX(), event.getY());
        }

        // The detector sees the event only after the matrix has been drawn, so a double tap's
        // change shows on the next event.
        gestureDetector.onTouchEvent(event);

        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A new image is fitted at once, and clearing initialized lets the next onLayout fit it
        // again with the laid-out size.
        initialized = false;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initialized = false;
        // The null check covers calls made while the superclass constructor runs, before this
        // class's field initializers have assigned matrix.
        if (matrix != null) updateMatrix();
    }

    @Override
    public void setImageResource(int redId) {
        super.setImageResource(redId);
        initialized = false;
        updateMatrix();
    }

    /**
     * True stops onLayout from refitting; false lets the next layout fit the image again.
     */
    public void setInitValue(boolean isInit) {
        initialized = isInit;
    }
}
