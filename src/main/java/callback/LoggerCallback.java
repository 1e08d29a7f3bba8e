package callback;

/**
 * Result of sending the stored error logs: the server took them, or the send failed.
 */
public interface LoggerCallback {

    void onSuccess();

    void onFailure();
}
