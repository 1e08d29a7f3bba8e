/*
 * Kotlin one-argument function bound to a CardHolderAdapter. Invoke casts its argument to
 * AppUsageRow and returns CardHolderAdapter.onRowDismiss for that adapter.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import kotlin.jvm.functions.Function1;

public final class CardDismissFunction implements Function1 {
    public final CardHolderAdapter holder;

    public CardDismissFunction(CardHolderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object item) {
        return CardHolderAdapter.onRowDismiss(holder, (AppUsageRow) item);
    }
}
