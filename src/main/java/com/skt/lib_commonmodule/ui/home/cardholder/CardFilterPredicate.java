package com.skt.lib_commonmodule.ui.home.cardholder;

import java.util.function.Predicate;

import callback.ItemAction;

/**
 * Adapts an ItemAction to a java.util.function.Predicate through
 * ReportCardViewHolder.invokeFilter.
 */
public final /* synthetic */ class CardFilterPredicate implements Predicate {
    public final /* synthetic */ ItemAction action;

    public /* synthetic */ CardFilterPredicate(ItemAction itemAction) {
        this.action = itemAction;
    }

    @Override // java.util.function.Predicate
    public final /* synthetic */ boolean test(Object obj) {
        return ReportCardViewHolder.invokeFilter(this.action, obj);
    }
}
