/*
 * Registration point through which a PushOnUIChangeCallbacks instance is handed to an implementer.
 */
package com.skt.lib_commonmodule.network.push;

public interface PushOnUIChangeListener {

    void setPushOnUIChangeCallbacks(PushOnUIChangeCallbacks callback);
}
