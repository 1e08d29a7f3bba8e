/*
 * An ItemAction that keeps a handler and an AppUsageRow. When invoked, it casts the argument to
 * View and returns handleReviewClick's result for all three.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.View;

import functions.ItemAction;

public final class ViewBindFunction implements ItemAction {

    public final CardHolderAdapter.CardActionHandler owner;

    public final AppUsageRow data;

    public ViewBindFunction(CardHolderAdapter.CardActionHandler cardActionHandler, AppUsageRow appUsageRow) {
        this.owner = cardActionHandler;
        this.data = appUsageRow;
    }

    @Override
    public final Object invoke(Object obj) {
        return CardHolderAdapter.CardActionHandler.handleReviewClick(this.owner, this.data, (View) obj);
    }
}
