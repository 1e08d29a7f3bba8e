package com.skt.lib_commonmodule.ui.fensaren.viewmodel;

import android.content.Context;

import callbacks.ValueSupplier;

/**
 * Holds the main view model and context so the template refetch runs only when invoke is called.
 */
public final class FensaRenStateLoader implements ValueSupplier {
    public final FensaRenZoneMainViewModel owner;
    public final Context context;

    public FensaRenStateLoader(FensaRenZoneMainViewModel owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return AllTemplateErrorHandler.refetchAllTemplates(owner, context);
    }
}
