/*
 * Wraps a ReportCardViewHolder as a one-argument function: invoke casts its argument to
 * AppUsageRow and returns ReportCardViewHolder.notifyUsageClicked for the captured holder and that
 * row.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class CardActionAdapter implements Function1 {
    public final /* synthetic */ ReportCardViewHolder holder;

    public /* synthetic */ CardActionAdapter(ReportCardViewHolder reportCardViewHolder) {
        this.holder = reportCardViewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ReportCardViewHolder.notifyUsageClicked(this.holder, (AppUsageRow) obj);
    }
}
