/*
 * Callback for two argument-less actions, a primary one and a secondary one.
 */
package com.skt.lib_commonmodule.ui.common;

public interface CommonActionListener {
    void onPrimaryAction();
    void onSecondaryAction();
}
