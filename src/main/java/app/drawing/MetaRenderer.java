/*
 * Turns a Composable into a bitmap Resource according to its runtime type. Images are loaded from
 * their URI as bytes, and text is drawn into a new bitmap. Both are wrapped in a BitmapResource
 * with the renderer's scale.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.StaticLayout;

import app.error.ApiException;
import app.error.ErrorCode;
import app.image2.ImageLoader;
import app.resource.BitmapResource;
import app.resource.Resource;

public class MetaRenderer {
  public MetaRenderer(double scale) {
    this.scale = scale;
  }

  private double scale;

  private Resource renderImage(ImageMeta imageMeta) {
    byte[] imageBytes = ImageLoader.loadBytes(imageMeta.uri);
    BitmapResource resource = new BitmapResource(imageBytes, imageMeta, this.scale);
    return resource;
  }

  private BitmapResource renderText(TextMeta t) {
    Bitmap back = Bitmap.createBitmap(t.width, t.height, Bitmap.Config.ARGB_8888);

    Canvas c = new Canvas(back);
    String text = t.text;
    // A fresh canvas clips to the whole bitmap, so the layout width is the bitmap width minus one
    // padding. For example, width 200 and padding 10 give 190, and drawing starts at (10, 10).
    Rect rect = c.getClipBounds();
    int width = rect.width() - t.padding;

    c.translate(rect.left + t.padding, t.padding);

    if (t.textPaintMeta != null) {

      StaticLayout l = new StaticLayout(text, t.textPaintMeta.toTextPaint(), width, t.textAlignment, 1.0F, 0.0F, true);
      l.draw(c);
    } 
    BitmapResource bitmapResource = new BitmapResource(back, t, this.scale);
    return bitmapResource;
  }

  public Resource render(Composable obj) {
    if (obj instanceof ImageMeta)
      return renderImage((ImageMeta)obj); 
    if (obj instanceof TextMeta)
      return renderText((TextMeta)obj); 
    throw new ApiException(ErrorCode.UNKNOWN_META_TYPE);
  }
}
