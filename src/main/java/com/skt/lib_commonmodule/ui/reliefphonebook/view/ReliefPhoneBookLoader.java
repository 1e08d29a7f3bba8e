/*
 * ValueSupplier whose invoke passes the captured activity to ReliefPhonebookActivity.createBinding
 * and returns that result, so the call runs only when the supplier is invoked.
 */
package com.skt.lib_commonmodule.ui.reliefphonebook.view;

import callbacks.ValueSupplier;

public final class ReliefPhoneBookLoader implements ValueSupplier {
    public final ReliefPhonebookActivity owner;

    public ReliefPhoneBookLoader(ReliefPhonebookActivity owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ReliefPhonebookActivity.createBinding(owner);
    }
}
