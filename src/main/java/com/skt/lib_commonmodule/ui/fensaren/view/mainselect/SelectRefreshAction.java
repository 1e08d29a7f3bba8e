/*
 * Calls FensaRenZoneSelectFragment.requestRefresh with the stored fragment and the Context passed
 * to invoke, returning the call's result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class SelectRefreshAction implements Function1 {
    public final FensaRenZoneSelectFragment fragment;

    public SelectRefreshAction(FensaRenZoneSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectFragment.requestRefresh(fragment, (Context) value);
    }
}
