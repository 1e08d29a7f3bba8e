package app.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.DrawableRes;
import app.storage2.PointMath;

/**
 * A sticker on the canvas: its content (an image or a text field, inflated from a layout) placed by
 * its margins in a frame as large as the canvas. Dragging the content moves it; a handle at its
 * bottom-right corner scales and turns it (the text sticker's watcher moves it as the text grows),
 * shown from the start when controlShown, else once the sticker is edited. The canvas composes its
 * stickers in zIndex order.
 */
public class StickerBase extends FrameLayout {

    protected View contentView;
    protected ImageView controlView;
    private int zIndex;

    public StickerBase(Context context, int layoutResId, boolean controlShown) {
        super(context);
        // LinearLayout's kind, which the template camera reads to give the sticker its top margin
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = LayoutInflater.from(context).inflate(layoutResId, this, false);
        addView(contentView);
        contentView.setOnTouchListener(new EditTextDragListener(context, contentView));
        controlView = new ImageView(context);
        controlView.setImageResource(DrawableRes.sticker_control_handle);
        controlView.setVisibility(controlShown ? View.VISIBLE : View.GONE);
        addView(controlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                FrameLayout.LayoutParams handleParams =
                        (FrameLayout.LayoutParams) controlView.getLayoutParams();
                // the bottom-right corner turned with the content, as the handle's drag places it
                Point2D corner = PointMath.rotatePoint(new Point2D((left + right) / 2, (top + bottom) / 2),
                        new Point2D(right, bottom), v.getRotation());
                if (handleParams.leftMargin != (int) corner.x || handleParams.topMargin != (int) corner.y) {
                    handleParams.leftMargin = (int) corner.x;
                    handleParams.topMargin = (int) corner.y;
                    controlView.setLayoutParams(handleParams);
                }
            }
        });
        controlView.setOnTouchListener(new StickerTouchListener(contentView,
                context.getResources().getDisplayMetrics().widthPixels));
    }

    /**
     * Puts the content's top-left corner at (x, y) in the canvas.
     */
    public void setPosition(int x, int y) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        contentView.setLayoutParams(params);
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * The sticker is being edited: its handle shows.
     */
    protected void onFocusGained() {
        controlView.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the sticker as edited, as gaining focus does, for a screen that listens to the focus itself.
     */
    public void activate() {
        onFocusGained();
    }

    /**
     * Editing ended: its handle hides, so it is not in the way of the picture.
     */
    protected void onFocusLost() {
        controlView.setVisibility(View.GONE);
    }
}
