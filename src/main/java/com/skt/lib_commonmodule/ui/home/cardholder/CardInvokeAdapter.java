package com.skt.lib_commonmodule.ui.home.cardholder;

import kotlin.jvm.functions.Function0;

/**
 * Provides HomeRemainDataHolder.resolveMemberType for the captured holder as a Function0.
 */
public final /* synthetic */ class CardInvokeAdapter implements Function0 {
    public final /* synthetic */ HomeRemainDataHolder holder;

    public /* synthetic */ CardInvokeAdapter(HomeRemainDataHolder homeRemainDataHolder) {
        this.holder = homeRemainDataHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return HomeRemainDataHolder.resolveMemberType(this.holder);
    }
}
