/*
 * Supplies FensaRenZoneBaseActivity.emoticonManagerOf for the captured activity each time it is
 * invoked, so the lookup is deferred until the caller asks.
 */
package com.skt.lib_commonmodule.ui.fensaren.view;

import kotlin.jvm.functions.Function0;

public final class FensaRenItemSupplier implements Function0 {
    public final FensaRenZoneBaseActivity activity;

    public FensaRenItemSupplier(FensaRenZoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return FensaRenZoneBaseActivity.emoticonManagerOf(this.activity);
    }
}
