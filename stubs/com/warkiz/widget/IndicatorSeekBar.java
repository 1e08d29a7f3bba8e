// Stand-in for the IndicatorSeekBar library's seek bar (not served by any registry): a plain View drawing a track
// and a thumb. It keeps its progress (0 to max, 100 unless set; snapped to the ticks when two or more are set) and
// reports dragging to the listener. XML attributes are not read. Like the library's bar, it asks for the height of its
// track and thumb (24dp), not all the height it is offered.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private int tickCount;
    private int progress;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        setProgress(progress);
    }

    public void setProgress(int progress) {
        this.progress = snap(progress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private int snap(float value) {
        value = Math.max(0, Math.min(max, value));
        if (tickCount >= 2) {
            float step = max / (tickCount - 1);
            value = Math.round(value / step) * step;
        }
        return Math.round(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(24 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this);
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            int value = snap((event.getX() - getPaddingLeft()) / width * max);
            if (value != progress) {
                progress = value;
                invalidate();
                if (listener != null) {
                    listener.onSeeking(new SeekParams(this, progress, true));
                }
            }
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = getHeight() / 2f;
        float x = max > 0 ? left + (right - left) * progress / max : left;
        paint.setStrokeWidth(y / 3 + 1);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(isEnabled() ? Color.rgb(0, 120, 215) : Color.GRAY);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, y / 2 + 1, paint);
    }
}
