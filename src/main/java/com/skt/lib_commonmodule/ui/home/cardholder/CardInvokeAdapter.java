package com.skt.lib_commonmodule.ui.home.cardholder;

import callback.ValueProvider;

/**
 * Provides HomeRemainDataHolder.resolveMemberType for the captured holder as a ValueProvider.
 */
public final /* synthetic */ class CardInvokeAdapter implements ValueProvider {
    public final /* synthetic */ HomeRemainDataHolder holder;

    public /* synthetic */ CardInvokeAdapter(HomeRemainDataHolder homeRemainDataHolder) {
        this.holder = homeRemainDataHolder;
    }

    @Override // callback.ValueProvider
    public final Object invoke() {
        return HomeRemainDataHolder.resolveMemberType(this.holder);
    }
}
