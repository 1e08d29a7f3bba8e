/*
 * Gives the attribute arrays for GifView and GifTextureView, plus constants that index into those
 * arrays when reading a TypedArray.
 */
package pl.droidsonroids.gif;

public final class GifStyleable {
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
    public static final int[] GifTextureView = {2130969200, 2130969272};
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifView = {2130969197, 2130969453};
}
