/*
 * Keeps a sticker's EditText as wide as its text and moves the control handle to follow it. Each
 * handled onTextChanged measures the text with the field's paint and writes that width into the
 * layout params, using defaultWidth when the measured width is zero. layoutControl then centres
 * the handle on the point PointMath.rotatePoint returns for the field's bottom-right corner, the
 * field's centre and its rotation. Changes that replace (before) or insert (on) 15 or more
 * characters at once are skipped.
 */
package app.sticker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import util2.ZemCrashlyticsLog;
import app.storage2.PointMath;

public class StickerTextWatcher implements TextWatcher {

	private String tag = "StickerTextWatcher";
	EditText editText;
	ImageView controlButton;
	private FrameLayout.LayoutParams editLayoutParams;
	private FrameLayout.LayoutParams controlLayoutParams;
	int defaultWidth, defaultHeight, textWidth;
	private int controlWidth, controlHeight;

	public StickerTextWatcher(EditText edit, ImageView control, int width, int height) {
		editText = edit;
		controlButton = control;
		defaultWidth = width;
		defaultHeight = height;
		editLayoutParams = (FrameLayout.LayoutParams) edit.getLayoutParams();
	}
	
	public StickerTextWatcher(StickerEditView stickerEditView, int width, int height) {
		this(stickerEditView.getEditText(), stickerEditView.getControlButton(), width, height);
	}
	
	private void layoutControl() {
		controlLayoutParams = (FrameLayout.LayoutParams) controlButton.getLayoutParams();
		controlWidth = controlLayoutParams.width;
		controlHeight = controlLayoutParams.height;
		
		Point2D stickerCenter = computeCenter();
		// The corner uses the layout-param size just written rather than getWidth/getHeight, which
		// stay stale until the next layout pass, while left and top come from the view.
		Point2D rightBottom = new Point2D(editText.getLeft() + editLayoutParams.width, editText.getTop() + editLayoutParams.height);
		Point2D rotateRightBottom = PointMath.rotatePoint(stickerCenter, rightBottom, editText.getRotation());
		
		// Subtracting half the handle size centres it: a 40 x 40 handle with the corner at (200,
		// 120) gets margins (180, 100).
		controlLayoutParams.leftMargin = (int) (rotateRightBottom.x - controlWidth / 2);
		controlLayoutParams.topMargin = (int) (rotateRightBottom.y - controlHeight / 2);

		controlButton.setLayoutParams(controlLayoutParams);
	}
	
	private Point2D computeCenter() {
		int centerX = editText.getLeft() + editLayoutParams.width/2;
		int centerY = editText.getTop() + editLayoutParams.height/2;
        
		return new Point2D(centerX, centerY);
	}

	@Override
	public void afterTextChanged(Editable editAbleText) {
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		if (count >= 15) {
			return;
		}
		// editLayoutParams is taken again here; the constructor took it first, so onTextChanged
		// has it even when the first change is skipped above.
		editLayoutParams = (FrameLayout.LayoutParams) editText.getLayoutParams();
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,	int count) {
		
		if (count >= 15) {
			return;
		}
        
		String text = sequence.toString();
        ZemCrashlyticsLog.logDebug(tag, "onTextChanged - " + text + "|" + start + "|" + before + "|" + count);
		textWidth = (int) (editText.getPaint().measureText(text));
		ZemCrashlyticsLog.logDebug(tag, "onTextChanged - textWidth : " + textWidth);
		
		// Empty text measures 0, which would collapse the field, so the width falls back to
		// defaultWidth.
		if (textWidth <= 0) {
			textWidth = defaultWidth;
		}

		ZemCrashlyticsLog.logDebug(tag, "onTextChanged - editTextLayoutParams.width : " + editLayoutParams.width);
		
		editLayoutParams.width = textWidth;
		editText.setLayoutParams(editLayoutParams);

		layoutControl();
	}
}
