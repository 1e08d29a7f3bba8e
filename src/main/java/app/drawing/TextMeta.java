/*
 * Text element holding text, paint settings, alignment and padding. The constructor takes z and
 * alpha after padding but hands them to Composable beside the placement values.
 */
package app.drawing;

import android.text.Layout;

public class TextMeta extends Composable {
  public final String text;
  public final TextPaintMeta textPaintMeta;
  public final Layout.Alignment textAlignment;
  public final int padding;

  public TextMeta(String text, int x, int y, int w, int h, TextPaintMeta tp, Layout.Alignment a, int p, int z, float alpha) {
    super(x, y, w, h, z, alpha);
    this.text = text;
    this.padding = p;
    this.textPaintMeta = tp;
    this.textAlignment = a;
  }  
}
