package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import functions.ItemAction;

public final class MainBaseTemplateLoadAction implements ItemAction {
    public final FensaRenZoneMainBaseFragment fragment;

    public MainBaseTemplateLoadAction(FensaRenZoneMainBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Any argument that is not a Context throws ClassCastException here; null passes through
        // to bindTemplateLoad.
        return FensaRenZoneMainBaseFragment.bindTemplateLoad(fragment, (Context) value);
    }
}
