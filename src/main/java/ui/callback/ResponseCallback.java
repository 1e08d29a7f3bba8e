package ui.callback;

/**
 * Receives the response of a habit request.
 */
public interface ResponseCallback {
    void onResponse(Object response);
}
