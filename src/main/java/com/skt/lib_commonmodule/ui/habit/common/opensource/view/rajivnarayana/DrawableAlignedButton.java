/*
 * Draws a button whose one icon sits right beside its text, so that icon and text are centred
 * together rather than the icon being pinned to an edge. setCompoundDrawablesWithIntrinsicBounds
 * keeps the icon in a field instead of handing it to the framework. onMeasure then grows the
 * height to fit the icon, and onDraw shifts the text by half the icon width plus the gap and
 * paints the icon next to it. A left icon wins over a right one, and a right StateListDrawable is
 * stored apart so drawableStateChanged can update its state.
 */
package com.skt.lib_commonmodule.ui.habit.common.opensource.view.rajivnarayana;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import util2.ZemCrashlyticsLog;

public class DrawableAlignedButton extends AppCompatButton {

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private StateListDrawable stateDrawable;
    /**
     * Gap in pixels between icon and text, not the view's padding; setPadding(int) below only
     * changes this value, which is read at the next draw.
     */
    private int padding = 2;

    public DrawableAlignedButton(Context context, AttributeSet attrs ) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The icon is not a framework compound drawable, so the view would not pass pressed or
        // focused state to it; this keeps the shown image in step.
        if (stateDrawable != null) stateDrawable.setState(getDrawableState());
    }

    private int computeLeftDrawableX(Drawable drawable, int drawablePadding) {
        int textWidth = (int)getPaint().measureText(getText().toString());
        // Example: width 200, text 80, icon 20 and gap 2 give 100 - 40 - 10 - 2 = 48, so the icon
        // spans 48 to 68.
        int startPoint = (getWidth()/2 - textWidth/2 - drawable.getIntrinsicWidth()/2 - drawablePadding);
        return startPoint;
    }

    private int computeRightDrawableX(Drawable drawable, int drawablePadding) {
        int textWidth = (int)getPaint().measureText(getText().toString());
        // Same example: 100 - 40 - 10 + 80 + 2 = 132, so the icon spans 132 to 152.
        int startPoint = (getWidth()/2 - textWidth/2 - drawable.getIntrinsicWidth()/2 + textWidth + drawablePadding);
        return startPoint;
    }

    protected void onDraw(Canvas canvas) {
        canvas.save();

        if(leftDrawable != null) {
            // Moves the text right by the gap plus half the icon, 2 + 10 = 12; with the text
            // centred, it goes from 60–140 to 72–152, and the pair 48–152 stays centred on 100.
            canvas.translate(padding + leftDrawable.getIntrinsicWidth() / 2, 0);
        } else if(rightDrawable !=null){
            // Mirror of the left case: the text moves left by 12 to 48–128, making room for the
            // icon at 132–152.
            canvas.translate((padding + rightDrawable.getIntrinsicWidth() / 2) * -1, 0);
        } else if(stateDrawable !=null){
            canvas.translate((padding + stateDrawable.getIntrinsicWidth() / 2) * -1, 0);
        }

        super.onDraw(canvas);
        canvas.restore();

        // The icon bounds start at 0,0, so a fresh translation from the restored canvas is what
        // places the icon.
        canvas.save();

        if(leftDrawable != null) {
            // The vertical offset centres the icon: a height of 48 and an icon of 24 give 12.
            canvas.translate(computeLeftDrawableX(leftDrawable, padding), (getHeight() - leftDrawable.getIntrinsicHeight()) / 2f);
            leftDrawable.draw(canvas);
        } else if(rightDrawable !=null){
            canvas.translate(computeRightDrawableX(rightDrawable, padding), (getHeight() - rightDrawable.getIntrinsicHeight()) / 2f);
            rightDrawable.draw(canvas);
        } else if(stateDrawable !=null){
            canvas.translate(computeRightDrawableX(stateDrawable, padding), (getHeight() - stateDrawable.getIntrinsicHeight()) / 2f);
            stateDrawable.draw(canvas);
        }
        canvas.restore();

    }
    public int getPadding() {
        return padding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minHeightAdjustedSize = getMeasuredHeight();

        if (leftDrawable != null) {
            // Example: measured 40, top and bottom padding 8 each, icon 32 gives max(40, 48) = 48.
            minHeightAdjustedSize = Math.max(minHeightAdjustedSize,
                    getPaddingTop() + leftDrawable.getIntrinsicHeight() + getPaddingBottom());
        } else if (rightDrawable != null) {
            minHeightAdjustedSize = Math.max(minHeightAdjustedSize,
                    getPaddingTop() + rightDrawable.getIntrinsicHeight() + getPaddingBottom());
        } else if (stateDrawable != null) {
            minHeightAdjustedSize = Math.max(minHeightAdjustedSize, stateDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom());
        }

        setMeasuredDimension(getMeasuredWidth(), minHeightAdjustedSize);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // super is not called, so the framework never reserves space for the icon. Only the first
        // non-null of left, then right, is kept, and top and bottom are ignored.
        if (left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            leftDrawable = left;
        } else if(right != null) {
            if (right instanceof StateListDrawable) {
                ZemCrashlyticsLog.logInfo("HABIT", "StateListDrawable");
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                stateDrawable = (StateListDrawable) right;
            } else {
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                rightDrawable = right;
            }
        }
        // The height may change, so a new layout pass is needed, and the icon must be redrawn.
        requestLayout();
        invalidate();
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
