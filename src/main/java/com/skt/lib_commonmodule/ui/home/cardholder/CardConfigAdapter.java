/*
 * Stateless function that casts its argument to ChildUsageCard.ChildAppUsage and returns
 * ReportCardViewHolder.isZeroUsage for it; an argument of any other type throws
 * ClassCastException.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class CardConfigAdapter implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ReportCardViewHolder.isZeroUsage((ChildUsageCard.ChildAppUsage) obj);
    }
}
