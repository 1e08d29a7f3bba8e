/*
 * Adapts a CardHolderAdapter to a Kotlin one-argument function. Each invoke casts its argument to
 * AppUsageRow and returns CardHolderAdapter.onRowAction's result for the held adapter.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import kotlin.jvm.functions.Function1;

public final class CardActionFunction implements Function1 {
    public final CardHolderAdapter holder;

    public CardActionFunction(CardHolderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object item) {
        return CardHolderAdapter.onRowAction(holder, (AppUsageRow) item);
    }
}
