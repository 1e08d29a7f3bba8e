/*
 * Single-method callback interface that receives a class name together with a ResultCallback.
 */
package app.callback2;

import androidx.annotation.NonNull;

import callback.ResultCallback;

public interface ResultListener {
    void onResult(@NonNull String className, @NonNull ResultCallback resultCallback);
}
