/*
 * Drags a text view together with a separate target view by the finger's raw screen offset, and
 * turns a tap into text editing. ACTION_DOWN stores the touch point and both views' starting
 * margins, each ACTION_MOVE applies the offset to both, and ACTION_UP enables editing when the
 * touch barely moved. While the EditText has focus, moves are left unhandled so typing gestures
 * stay with it.
 */
package app.sticker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

class EditTextDragListener implements View.OnTouchListener {

	private View target;
	private FrameLayout.LayoutParams editParams;
	private FrameLayout.LayoutParams stickerParams;
	private Context context;
	private Point2D origin, downPoint;
	private float dragX, dragY;
	private int width, height, startLeft, startTop;
	private boolean dragging = false;

	/**
	 * The target must already carry FrameLayout.LayoutParams, since captureOrigin casts them at
	 * construction and would otherwise throw.
	 */
	EditTextDragListener(Context c, View view) {
		context = c;
		target = view;
		captureOrigin();
	}

	private Point2D toPoint(MotionEvent event) {
		int x = (int) (event.getRawX());
		int y = (int) (event.getRawY());
		return new Point2D(x, y);
	}

	private void captureOrigin() {
		stickerParams = (FrameLayout.LayoutParams) target.getLayoutParams();
		origin = new Point2D(stickerParams.leftMargin, stickerParams.topMargin);
	}

	private void setEditable(View target, boolean editable) {
		if (!(target instanceof EditText)) {
			return;
		}
		EditText editText = (EditText) target;
		editText.setFocusable(editable);
		editText.setFocusableInTouchMode(editable);
		editText.setClickable(editable);

		if (editable) {
			if (editText.isFocusableInTouchMode())
				editText.requestFocus();
			// Typing is restored by borrowing the key listener of a fresh EditText, which undoes
			// the null key listener set when editing is switched off.
			editText.setKeyListener(new EditText(context).getKeyListener());
		}
        else {
			editText.clearFocus();
			editText.setKeyListener(null);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (editParams == null) {
					editParams = (FrameLayout.LayoutParams) view.getLayoutParams();
				}
                    
				origin.set(stickerParams.leftMargin, stickerParams.topMargin);
				downPoint = toPoint(event);
				startLeft = editParams.leftMargin;
				startTop = editParams.topMargin;
				width = view.getWidth();
				height = view.getHeight();
				break;

			case MotionEvent.ACTION_UP:
				// a tap (or a barely moved touch) makes the text editable
				if ((Math.abs(dragX) < 5 && Math.abs(dragY) < 5) || !dragging) {
					setEditable(view, true);
				}
				dragging = false;
				break;
                
			case MotionEvent.ACTION_MOVE:

				if (view instanceof EditText) {
					EditText editText = (EditText)view;
					if (editText.hasFocus()) {
						return false;
					}
				}
                dragging = true;
                View stickerView = target;
                setEditable(view, false);
                Point2D currentPoint = toPoint(event);
                // Example: down at raw (100, 200) and a move to (130, 190) give dragX 30 and dragY
                // -10, so both views shift 30 px right and 10 px up from their starting margins.
                dragX = currentPoint.x - downPoint.x;
                dragY = currentPoint.y - downPoint.y;

                editParams.leftMargin = (int)(startLeft + dragX);
                editParams.topMargin = (int)(startTop + dragY);
                // Width and height are pinned to the size read on down, so the view keeps its size
                // while only its margins change.
                editParams.width = width;
                editParams.height = height;
                view.setLayoutParams(editParams);

                stickerParams.leftMargin = (int) (origin.x + dragX);
                stickerParams.topMargin = (int) (origin.y + dragY);
                stickerView.setLayoutParams(stickerParams);           
				break;
		}
		return false;
	}
}
