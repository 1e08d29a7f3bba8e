package com.skt.lib_commonmodule.ui.fensaren.view;

import functions.NoArgFunction;

/**
 * Supplies the activity's binding, read when invoked rather than when this object is created.
 */
public final class FensaRenStateSupplier implements NoArgFunction {
    public final FensaRenZoneBaseActivity activity;

    public FensaRenStateSupplier(FensaRenZoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return FensaRenZoneBaseActivity.bindingOf(this.activity);
    }
}
