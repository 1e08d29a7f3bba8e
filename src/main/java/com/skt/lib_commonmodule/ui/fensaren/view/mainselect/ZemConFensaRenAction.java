package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class ZemConFensaRenAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemConFragment fragment;

    public ZemConFensaRenAction(FensaRenZoneSelectTemplateZemConFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Only the Context comes from invoke; a non-Context argument throws ClassCastException
        // instead of reaching onFensaRenAction.
        return FensaRenZoneSelectTemplateZemConFragment.onFensaRenAction(fragment, (Context) value);
    }
}
