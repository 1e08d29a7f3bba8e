/*
 * Binds a fragment and a title string. Invoke forwards both, plus the given Context, to
 * FensaRenZoneSelectTemplateZemFilterFragment.addTitleBar and returns that value.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class ZemFilterTitleBarAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemFilterFragment fragment;
    /**
     * Kept as given and reused on every invoke.
     */
    public final String title;

    public ZemFilterTitleBarAction(FensaRenZoneSelectTemplateZemFilterFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectTemplateZemFilterFragment.addTitleBar(fragment, title, (Context) value);
    }
}
