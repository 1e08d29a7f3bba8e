package app.dialog;

/**
 * The base of the app's dialog helpers, which show their popups through static methods.
 */
public class DialogHelper {
}
