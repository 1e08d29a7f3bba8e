package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class ZemConBackPressAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemConFragment fragment;

    public ZemConBackPressAction(FensaRenZoneSelectTemplateZemConFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be an FragmentActivity or null; other types throw
        // ClassCastException before handleBackPress runs.
        return FensaRenZoneSelectTemplateZemConFragment.handleBackPress(fragment, (FragmentActivity) value);
    }
}
