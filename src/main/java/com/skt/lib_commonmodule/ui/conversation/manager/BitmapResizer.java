/*
 * Scales a bitmap down so its longer side is at most maxSize pixels, keeping the aspect ratio,
 * through one shared instance that is created on first use; an image already within the limit
 * keeps its size.
 */
package com.skt.lib_commonmodule.ui.conversation.manager;

import android.graphics.Bitmap;

public final class BitmapResizer
{
	private static BitmapResizer instance = null;
	private static int maxSize = 1200;

	private BitmapResizer()
	{
	}

	public static BitmapResizer getInstance()
	{
		if (instance == null)
		{
			instance = new BitmapResizer();
		}

		return instance;
	}

	public Bitmap resize(Bitmap original)
	{
		int orgW = original.getWidth();
		int orgH = original.getHeight();
		if (orgW > orgH)
		{
			// width is greater than height
			if (maxSize < orgW)
			{
				// Height is scaled by the same ratio before width is capped. For example,
				// 2400x1800 gives 1800*(1200/2400)=900, so the result is 1200x900; the int cast
				// truncates any fraction.
				orgH = (int) (orgH * (((float)maxSize) / ((float)orgW)));
				orgW = maxSize;
			}
		}
		else if (orgH > orgW)
		{
			// height is greater than width
			if (maxSize < orgH)
			{
				orgW = (int) (orgW * (((float)maxSize) / ((float)orgH)));
				orgH = maxSize;
			}
		}
		else
		{
			// same size of width and height
			if (maxSize < orgW)
			{
				orgW = orgH = maxSize;
			}
		}

		return Bitmap.createScaledBitmap(original, orgW, orgH, true);
	}

}
