/*
 * Adapts a one-argument Function1 callback. The activity it receives goes to
 * FensaRenZoneMainBaseFragment.onActivityReady together with the fragment stored at construction,
 * and that static method's return value is handed back unchanged.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class MainBaseActivityReadyAction implements Function1 {
    public final FensaRenZoneMainBaseFragment fragment;

    public MainBaseActivityReadyAction(FensaRenZoneMainBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be an FragmentActivity or null; anything else throws
        // ClassCastException.
        return FensaRenZoneMainBaseFragment.onActivityReady(fragment, (FragmentActivity) value);
    }
}
