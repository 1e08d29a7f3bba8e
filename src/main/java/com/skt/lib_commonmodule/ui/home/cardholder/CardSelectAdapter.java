package com.skt.lib_commonmodule.ui.home.cardholder;

import callback.ItemAction;

/**
 * Passes each item, cast to AppUsageRow, to ReportCardViewHolder.notifyCompareClicked. Other types
 * throw ClassCastException.
 */
public final /* synthetic */ class CardSelectAdapter implements ItemAction {
    public final /* synthetic */ ReportCardViewHolder holder;

    public /* synthetic */ CardSelectAdapter(ReportCardViewHolder reportCardViewHolder) {
        this.holder = reportCardViewHolder;
    }

    @Override // callback.ItemAction
    public final Object invoke(Object obj) {
        return ReportCardViewHolder.notifyCompareClicked(this.holder, (AppUsageRow) obj);
    }
}
