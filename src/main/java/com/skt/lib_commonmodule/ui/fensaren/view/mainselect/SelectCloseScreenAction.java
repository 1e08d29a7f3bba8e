package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class SelectCloseScreenAction implements Function1 {
    public final FensaRenZoneSelectFragment fragment;

    public SelectCloseScreenAction(FensaRenZoneSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Requires an FragmentActivity or null; any other argument throws
        // ClassCastException before closeCurrentScreen runs.
        return FensaRenZoneSelectFragment.closeCurrentScreen(fragment, (FragmentActivity) value);
    }
}
