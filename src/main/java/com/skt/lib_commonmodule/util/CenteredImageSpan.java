/*
 * An ImageSpan that centres its drawable vertically on the text line. getSize reshapes the line's
 * font metrics around the middle of the paint's ascent and descent. draw translates the canvas so
 * the drawable's middle sits at that same point.
 */
package com.skt.lib_commonmodule.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        final Drawable b = getDrawable();
        canvas.save();

        int transY;

        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        int bottoms = metricsInt.descent + y;
        // Example: with y=100, ascent=-30 and descent=10, bottoms is 110 and tops is 110-40/2=90,
        // the text's middle. A drawable 40px tall is then drawn from transY 90-20=70. The
        // drawable's bounds must already be set.
        int tops = bottoms - ((metricsInt.descent - metricsInt.ascent) / 2);
        transY = tops - ((b.getBounds().bottom - b.getBounds().top) / 2);

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if(fm != null)
        {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int bottom = fmPaint.descent;
            int top = fmPaint.ascent;
            int requestedHeight =  rect.bottom-rect.top;

            // Example: with ascent -30 and descent 10, middle is -10. A 40px drawable then sets
            // ascent to -30 and descent to 10. The returned width is bounds.right, which equals
            // the width only when bounds start at 0.
            int middle =   top + (bottom-top)/2;
            int offset = requestedHeight/2;
            fm.ascent = middle - offset ;
            fm.descent =middle + offset;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }
}
