/*
 * Supplies FensaRenZoneBaseActivity.bindingOf for the captured activity each time it is invoked,
 * so the lookup is deferred until the caller asks.
 */
package com.skt.lib_commonmodule.ui.fensaren.view;

import kotlin.jvm.functions.Function0;

public final class FensaRenStateSupplier implements Function0 {
    public final FensaRenZoneBaseActivity activity;

    public FensaRenStateSupplier(FensaRenZoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return FensaRenZoneBaseActivity.bindingOf(this.activity);
    }
}
