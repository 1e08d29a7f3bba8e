/*
 * Image element for composition: a source URI and an orientation in degrees, with placement passed
 * unchanged to Composable. The shorter constructor sets orientation 0.
 */
package app.drawing;

import java.net.URI;

public class ImageMeta extends Composable {
  public final URI uri;
  public final int orientationDegree;

  public ImageMeta(URI uri, int x, int y, int w, int h, int z, float a) {
    this(uri, x, y, w, h, z, a, 0);
  }

  public ImageMeta(URI uri, int x, int y, int w, int h, int z, float a, int orientationDegree) {
    super(x, y, w, h, z, a);
    this.uri = uri;
    this.orientationDegree = orientationDegree;
  }

}
