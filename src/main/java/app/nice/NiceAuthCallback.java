/*
 * Receives a web identity check's outcome: verified user fields, or an error code.
 */
package app.nice;

public interface NiceAuthCallback {
    void onAuthSucceeded(final String userName, final String phoneNumber, final String birthday, final String serviceId, final String certName);
    void onAuthFailed(final String errorCode);
}
