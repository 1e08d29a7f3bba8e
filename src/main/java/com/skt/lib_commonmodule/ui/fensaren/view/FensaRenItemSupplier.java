package com.skt.lib_commonmodule.ui.fensaren.view;

import functions.NoArgFunction;

/**
 * Supplies the activity's emoticon manager, read when invoked rather than when this object is
 * created.
 */
public final class FensaRenItemSupplier implements NoArgFunction {
    public final FensaRenZoneBaseActivity activity;

    public FensaRenItemSupplier(FensaRenZoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return FensaRenZoneBaseActivity.emoticonManagerOf(this.activity);
    }
}
