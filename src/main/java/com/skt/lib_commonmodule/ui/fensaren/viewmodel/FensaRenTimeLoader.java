/*
 * Captures the main view model and a context, then on each invoke forwards both to
 * ZemFilterErrorHandler.refetchZemFilter and returns its result as the function's value.
 */
package com.skt.lib_commonmodule.ui.fensaren.viewmodel;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class FensaRenTimeLoader implements Function0 {
    public final FensaRenZoneMainViewModel owner;
    public final Context context;

    public FensaRenTimeLoader(FensaRenZoneMainViewModel owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return ZemFilterErrorHandler.refetchZemFilter(owner, context);
    }
}
