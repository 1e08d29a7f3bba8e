/*
 * Receives a PushData when a push should change the UI, and a request to update a button.
 */
package com.skt.lib_commonmodule.network.push;

public interface PushOnUIChangeCallbacks {

    void onPushOnUIChange(PushData pushData);

    void onUpdateButton();
}
