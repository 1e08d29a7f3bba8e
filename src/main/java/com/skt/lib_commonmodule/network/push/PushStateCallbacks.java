/*
 * Reports push registration outcomes: either an error message or the registration id obtained.
 */
package com.skt.lib_commonmodule.network.push;

public interface PushStateCallbacks {
    void onPushError(String error);
    void onPushRegister(String gcmRegId);
}
