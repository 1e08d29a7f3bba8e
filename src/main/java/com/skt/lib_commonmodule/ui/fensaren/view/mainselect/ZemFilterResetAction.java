/*
 * Calls FensaRenZoneSelectTemplateZemFilterFragment.resetFilter with the stored fragment and the
 * Context passed to invoke, returning what that call returns.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class ZemFilterResetAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemFilterFragment fragment;

    public ZemFilterResetAction(FensaRenZoneSelectTemplateZemFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Context argument throws ClassCastException before resetFilter runs.
        return FensaRenZoneSelectTemplateZemFilterFragment.resetFilter(fragment, (Context) value);
    }
}
