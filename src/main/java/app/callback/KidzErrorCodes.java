/*
 * String codes passed as errorCode to onKidzError for local failures.
 */
package app.callback;

public class KidzErrorCodes {
    public static String internalError = "INTERNAL_ERROR";
    public static String networkError = "NETWORK_ERROR";
}
