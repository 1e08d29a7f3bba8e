/*
 * Forwards the Context given to invoke to FensaRenZoneMainBaseFragment.attachTitleBar, paired with
 * the fragment fixed at construction, and returns that call's result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class MainBaseAttachTitleBarAction implements Function1 {
    public final FensaRenZoneMainBaseFragment fragment;

    public MainBaseAttachTitleBarAction(FensaRenZoneMainBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Context argument fails the cast with ClassCastException, while null passes
        // through.
        return FensaRenZoneMainBaseFragment.attachTitleBar(fragment, (Context) value);
    }
}
