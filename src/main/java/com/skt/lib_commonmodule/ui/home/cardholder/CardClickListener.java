/*
 * Click listener that keeps a target view and a HomeRemainDataHolder from construction and, on
 * each click, passes both plus the clicked view to HomeRemainDataHolder.handleRefreshClick.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.View;

public final /* synthetic */ class CardClickListener implements View.OnClickListener {
    public final /* synthetic */ View targetView;
    public final /* synthetic */ HomeRemainDataHolder holder;

    public /* synthetic */ CardClickListener(View view, HomeRemainDataHolder homeRemainDataHolder) {
        this.targetView = view;
        this.holder = homeRemainDataHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeRemainDataHolder.handleRefreshClick(this.targetView, this.holder, view);
    }
}
