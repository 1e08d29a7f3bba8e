/*
 * Failure callback carrying an ErrorCode; CameraView calls it when capture or saving fails.
 */
package app.camera;

import app.error.ErrorCode;

public interface ErrorListener{
    void onError(ErrorCode errorCode);
}
