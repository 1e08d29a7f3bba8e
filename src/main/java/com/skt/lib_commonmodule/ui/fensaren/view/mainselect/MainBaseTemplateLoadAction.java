/*
 * Passes the Context supplied to invoke, with the stored fragment, to
 * FensaRenZoneMainBaseFragment.bindTemplateLoad and returns whatever that call returns.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class MainBaseTemplateLoadAction implements Function1 {
    public final FensaRenZoneMainBaseFragment fragment;

    public MainBaseTemplateLoadAction(FensaRenZoneMainBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneMainBaseFragment.bindTemplateLoad(fragment, (Context) value);
    }
}
