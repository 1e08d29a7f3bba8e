package com.skt.lib_commonmodule.ui.home.cardholder;

import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard;

import callback.ItemAction;

/**
 * Holds no state. It reports ReportCardViewHolder.isZeroUsage for a ChildAppUsage item.
 */
public final /* synthetic */ class CardConfigAdapter implements ItemAction {

    @Override // callback.ItemAction
    public final Object invoke(Object obj) {
        return ReportCardViewHolder.isZeroUsage((ChildUsageCard.ChildAppUsage) obj);
    }
}
