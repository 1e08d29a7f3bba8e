package app.drawing;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * The look of a text element: a copy of the paint it was typed with, and the typeface to draw it
 * in (null keeps the paint's own).
 */
public class TextPaintMeta {
  private final TextPaint paint;

  public TextPaintMeta(Paint paint, Typeface typeface) {
    this.paint = new TextPaint(paint);
    if (typeface != null) {
      this.paint.setTypeface(typeface);
    }
  }

  public TextPaint toTextPaint() {
    return new TextPaint(paint);
  }
}
