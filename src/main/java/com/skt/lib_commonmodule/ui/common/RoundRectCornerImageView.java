/*
 * Draws its image clipped to a rounded rectangle the size of the view, with a corner radius that
 * defaults to 0 (square corners).
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundRectCornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    private float radius = 0.0f;
    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw, so image pixels outside the rounded corners are
        // never drawn.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setRadius(float r) {
        // The new radius takes effect at the next draw.
        radius = r;
    }
}
