/*
 * Turns a drag on a control handle into combined scaling and rotation of a sticker view, then
 * keeps the handle on the sticker's rotated bottom-right corner. ACTION_DOWN snapshots both views'
 * layout params, the sticker's size, position, rotation and text size, the touch point and the
 * sticker centre. Every later ACTION_MOVE is measured against that snapshot, not against the
 * previous move, so scale and angle do not compound. onTouch returns false in every case.
 */
package app.sticker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.skt.lib_commonmodule.ui.camera.stickerview.MeiEditText;

import util2.ZemCrashlyticsLog;
import app.storage2.DensityUtil;
import app.storage2.PointMath;

class StickerTouchListener implements View.OnTouchListener {

	private String tag = "StickerControlTouchListener";
	private View stickerView;
	private MeiEditText editText;
	private FrameLayout.LayoutParams layoutParams;
	private FrameLayout.LayoutParams stickerLayoutParams;
	private Point2D center, viewOrigin, touchPoint, startPoint;
	private int startWidth, startHeight, startTextSize, startRotation, startLeft, startTop;
	private Size sizeHolder;
	private float currentRotation;
    private double angle;
    private int maxWidth;

	/**
	 * The view passed in is the sticker, not the handle that receives the touches. Text resizing
	 * only happens when the sticker is a MeiEditText, and w caps the scaled width.
	 */
	public StickerTouchListener(View view, int w) {
		stickerView = view;
		maxWidth = w;
		
		if (stickerView instanceof MeiEditText) {
			editText = (MeiEditText)stickerView;
		}

		this.initSize();
		this.initPoints();
	}

	// ---------------------------- tool -----------------------------

	private Point2D toPoint(FrameLayout.LayoutParams params, MotionEvent event) {
		// Adding the handle's margins to the handle-local coordinates gives a point in the
		// parent's space, the same space as the sticker centre.
		int x = params.leftMargin + (int) event.getX();
		int y = params.topMargin + (int) event.getY();
		return new Point2D(x, y);
	}

	private void initPoints() {
		touchPoint = new Point2D(0, 0);
		viewOrigin = new Point2D(0, 0);
	}

	private void initSize() {
		sizeHolder = new Size(0, 0);
	}

	/**
	 * Scale 1.2 on a 100 x 50 sticker at left 10, top 20 gives 120 x 60 with margins 0 and 15,
	 * which keeps the centre fixed. When the scaled width reaches maxWidth, nothing here changes.
	 */
	private void resize(float scale) {
		int width = (int)(startWidth * scale);
		int height = (int)(startHeight * scale);
		int fontSize = (int)(startTextSize * scale);
        
        if (width < maxWidth) {
			if (editText != null) {
				// getTextSize returns pixels, so the scaled size is converted through
				// DensityUtil.pxToDp before setTextSize.
				editText.setTextSize(DensityUtil.pxToDp(fontSize));
			}
			stickerLayoutParams.leftMargin = startLeft - (width - startWidth) / 2;
			stickerLayoutParams.topMargin = startTop - (height - startHeight) / 2;


			// For text, the width follows the text measured at the new font size. Zero, as for
			// empty text or a non-text sticker, falls back to the scaled width.
			stickerLayoutParams.width = editText != null
					? (int)editText.getPaint().measureText(String.valueOf(editText.getText())) : 0;
			
			if (stickerLayoutParams.width == 0) {
				stickerLayoutParams.width = width;
			}
			stickerLayoutParams.height = height;
			stickerView.setLayoutParams(stickerLayoutParams);
			
			ZemCrashlyticsLog.logDebug(tag, "resizeStickerView - ratio : " + scale);
			ZemCrashlyticsLog.logDebug(tag, "resizeStickerView - stickerLayoutParams.leftMargin : " + stickerLayoutParams.leftMargin);
			ZemCrashlyticsLog.logDebug(tag, "resizeStickerView - stickerLayoutParams.topMargin : " + stickerLayoutParams.topMargin);
			ZemCrashlyticsLog.logDebug(tag, "resizeStickerView - stickerLayoutParams.width : " + stickerLayoutParams.width);
			ZemCrashlyticsLog.logDebug(tag, "resizeStickerView - stickerLayoutParams.TextWidth : " + (editText != null
					? (int)editText.getPaint().measureText(String.valueOf(editText.getText())) : 0));
			ZemCrashlyticsLog.logDebug(tag, "resizeStickerView - stickerLayoutParams.height : " + stickerLayoutParams.height);
			ZemCrashlyticsLog.logDebug(tag, "resizeStickerView - newTextSize : " + fontSize);

		}
	}

	@SuppressWarnings("deprecation")
	private void rotate(Point2D center, Point2D first, Point2D second,
			float start, float end) {
		// NOTE: If we need to compute the whole angle from 0 to 36o degree, we need cross product
		float dot = (first.x - center.x)*(second.x - center.x) + (first.y - center.y)*(second.y - center.y);
		double cos = dot / (start * end);
		// acos in radian, converted to degrees
		double angleInRadian = 180.0 * Math.acos(cos) / 3.14159265359;
		// NaN arises when rounding pushes the cosine just outside -1..1 or a distance is zero. The
		// previous move's angle then chooses 180 or 0.
		if (Double.isNaN(angleInRadian)) {
            if (angle >= 90.0 && angle <= 270.0) {
                angleInRadian = 180;
            }
            else angleInRadian = 0.0;
		}
        else{
            // The sign of this 2D cross product tells which side the current touch lies on. A
            // negative sign maps the angle to 360 minus it, so 30 becomes 330.
            float det = (second.y - center.y) * (first.x - center.x) - (first.y - center.y) * (second.x - center.x);
            if (det < 0) {
                // only this angle between 0-180o, so if det > 0 -> another case, angle = angle;
                angleInRadian = 360 - angleInRadian;
            }
        }

		angle = angleInRadian;
		// The angle is added to the rotation captured on down, so a start of 350 plus 30 gives 20
		// after the modulo.
		currentRotation = (float)(startRotation + angle) % 360;
		stickerView.setRotation(currentRotation);
	}

	@SuppressWarnings("deprecation")
	private void computeCenter() {
		
		// Taken once on down from the laid-out bounds, so the pivot stays fixed for the whole
		// gesture even as resize changes the margins.
		int centerX = stickerView.getLeft() + stickerView.getWidth()/2;
		int centerY = stickerView.getTop() + stickerView.getHeight()/2;
        
		center = new Point2D(centerX, centerY);
	}

	private void recordTouch(MotionEvent event) {
		touchPoint.set(event.getRawX(), event.getRawY());
	}

	@SuppressWarnings("deprecation")
	private void applyPosition(View view) {
		// Rotates the bottom-right corner around the centre and centres the handle on it, using
		// the handle size captured on ACTION_DOWN.
		// Layout params carry the size set by resize, which the view geometry lags behind until
		// the next layout pass.
		boolean sized = stickerLayoutParams.width > 0 && stickerLayoutParams.height > 0;
		Point2D rightBottom = sized
				? new Point2D(stickerLayoutParams.leftMargin + stickerLayoutParams.width, stickerLayoutParams.topMargin + stickerLayoutParams.height)
				: new Point2D(stickerView.getLeft() + stickerView.getWidth(), stickerView.getTop() + stickerView.getHeight());
		Point2D rotateRightBottom = PointMath.rotatePoint(center, rightBottom, currentRotation);
		
		layoutParams.leftMargin = (int) (rotateRightBottom.x - sizeHolder.getWidth() / 2);
		layoutParams.topMargin = (int) (rotateRightBottom.y - sizeHolder.getHeight() / 2);

		view.setLayoutParams(layoutParams);
	}
    
    @Override
	public boolean onTouch(View view, MotionEvent event) {
      
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
				stickerLayoutParams = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
				
				startPoint = toPoint(layoutParams, event);
				startWidth = stickerView.getWidth();
				startHeight = stickerView.getHeight();
				startLeft = stickerView.getLeft();
				startTop = stickerView.getTop();
				startRotation = (int) (stickerView.getRotation());

				if (editText != null) {
					startTextSize = (int)(editText.getTextSize());
				}

				viewOrigin.set(layoutParams.leftMargin, layoutParams.topMargin);
				sizeHolder.set(layoutParams.width, layoutParams.height);
				recordTouch(event);
				computeCenter();
				break;

			case MotionEvent.ACTION_MOVE:
                // ignore moves of less than 5 px since the last handled touch
				if(touchPoint.x != -1 && Math.abs(event.getRawX() - touchPoint.x) < 5 &&
                    Math.abs(event.getRawY() - touchPoint.y) < 5) {
                        break;
                }
				
				recordTouch(event);
				Point2D startTouch = startPoint;
				Point2D endTouch = toPoint(layoutParams, event);
				float startDistance = PointMath.distance(center, startTouch);
				float endDistance = PointMath.distance(center, endTouch);
                
				// Example: centre (100, 100), down at (160, 100) and a move to (100, 180) give
				// distances 60 and 80, so the scale is 4/3. The cross product 4800 is positive, so
				// the rotation is 90 degrees.
				resize(endDistance / startDistance);
				rotate(center, startTouch, endTouch, startDistance, endDistance);
				applyPosition(view);

                break;
                
			default:
                break;
		}
		return false;
	}
}
