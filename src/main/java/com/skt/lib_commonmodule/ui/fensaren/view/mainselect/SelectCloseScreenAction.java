package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import functions.ItemAction;

public final class SelectCloseScreenAction implements ItemAction {
    public final FensaRenZoneSelectFragment fragment;

    public SelectCloseScreenAction(FensaRenZoneSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Requires an androidx.fragment.app.r_2 or null; any other argument throws
        // ClassCastException before closeCurrentScreen runs.
        return FensaRenZoneSelectFragment.closeCurrentScreen(fragment, (androidx.fragment.app.r_2) value);
    }
}
