/*
 * Captures a fragment and a title at construction. When invoked with a Context, it calls
 * FensaRenZoneSelectTemplateZemConFragment.addTitleBar with all three.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class ZemConTitleBarAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemConFragment fragment;
    /**
     * Forwarded unchanged on every invoke.
     */
    public final String title;

    public ZemConTitleBarAction(FensaRenZoneSelectTemplateZemConFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectTemplateZemConFragment.addTitleBar(fragment, title, (Context) value);
    }
}
