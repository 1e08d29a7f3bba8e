package com.skt.lib_commonmodule.ui.home.cardholder;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to a java.util.function.Predicate through
 * ReportCardViewHolder.invokeFilter.
 */
public final /* synthetic */ class CardFilterPredicate implements Predicate {
    public final /* synthetic */ Function1 action;

    public /* synthetic */ CardFilterPredicate(Function1 itemAction) {
        this.action = itemAction;
    }

    @Override // java.util.function.Predicate
    public final /* synthetic */ boolean test(Object obj) {
        return ReportCardViewHolder.invokeFilter(this.action, obj);
    }
}
