package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import functions.ItemAction;

public final class MainBaseActivityReadyAction implements ItemAction {
    public final FensaRenZoneMainBaseFragment fragment;

    public MainBaseActivityReadyAction(FensaRenZoneMainBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be an androidx.fragment.app.r_2 or null; anything else throws
        // ClassCastException.
        return FensaRenZoneMainBaseFragment.onActivityReady(fragment, (androidx.fragment.app.r_2) value);
    }
}
