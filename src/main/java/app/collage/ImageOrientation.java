package app.collage;

/**
 * The shape of an image: wider than high, higher than wide, or as wide as high.
 */
public enum ImageOrientation {
    LANDSCAPE,
    PORTRAIT,
    SQUARE
}
