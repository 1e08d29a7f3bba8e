package app.drawing;

/**
 * One element of a composed picture: its size, its place, its drawing order (z) and its rotation
 * in degrees. Every caller hands these in that order: width, height, x, y, z, rotation.
 */
public abstract class Composable {
  public final int width;
  public final int height;
  public final int x;
  public final int y;
  public final int z;
  public final float rotation;

  protected Composable(int width, int height, int x, int y, int z, float rotation) {
    this.width = width;
    this.height = height;
    this.x = x;
    this.y = y;
    this.z = z;
    this.rotation = rotation;
  }
}
