/*
 * Callback for a result delivered as an ErrorCode, a string error code, or a double rate.
 */
package app.callback3;

import app.error.ErrorCode;

public interface ValueCallback {
    void onResponse(ErrorCode response);
    void onError(String errorCode);
    void onRate(double rate);
}
