/*
 * Pairs a fragment with a title string at construction. Invoke sends both, plus the received
 * Context, to FensaRenZoneSelectFragment.addTitleBar.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class SelectTitleBarAction implements Function1 {
    public final FensaRenZoneSelectFragment fragment;
    /**
     * Passed on exactly as given, including null.
     */
    public final String title;

    public SelectTitleBarAction(FensaRenZoneSelectFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectFragment.addTitleBar(fragment, title, (Context) value);
    }
}
