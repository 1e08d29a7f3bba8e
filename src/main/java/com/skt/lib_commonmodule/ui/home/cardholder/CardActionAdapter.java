package com.skt.lib_commonmodule.ui.home.cardholder;

import callback.ItemAction;

/**
 * Passes each item, cast to AppUsageRow, to ReportCardViewHolder.notifyUsageClicked. Other types
 * throw ClassCastException.
 */
public final /* synthetic */ class CardActionAdapter implements ItemAction {
    public final /* synthetic */ ReportCardViewHolder holder;

    public /* synthetic */ CardActionAdapter(ReportCardViewHolder reportCardViewHolder) {
        this.holder = reportCardViewHolder;
    }

    @Override // callback.ItemAction
    public final Object invoke(Object obj) {
        return ReportCardViewHolder.notifyUsageClicked(this.holder, (AppUsageRow) obj);
    }
}
