/*
 * Wraps a ReportCardViewHolder as a one-argument function whose invoke casts the argument to View
 * and returns ReportCardViewHolder.notifyDimClicked for the captured holder and that view.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class CardViewAdapter implements Function1 {
    public final /* synthetic */ ReportCardViewHolder holder;

    public /* synthetic */ CardViewAdapter(ReportCardViewHolder reportCardViewHolder) {
        this.holder = reportCardViewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ReportCardViewHolder.notifyDimClicked(this.holder, (View) obj);
    }
}
