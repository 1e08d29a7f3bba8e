package app.sticker;

/**
 * A width and a height that can be set again.
 */
public class Size {

    private int width;
    private int height;

    public Size(int width, int height) {
        set(width, height);
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
