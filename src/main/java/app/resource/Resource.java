package app.resource;

/**
 * What MetaRenderer makes of a Composable: a piece drawn for the collage.
 */
public interface Resource {
}
