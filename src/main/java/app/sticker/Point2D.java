/*
 * A mutable float x/y pair that callers reuse in place through set.
 */
package app.sticker;

public class Point2D {
	public float x;
	public float y;

	public Point2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
