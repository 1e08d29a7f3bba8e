/*
 * Bridges a Function1 callback to ParentAosBrowserActivity.onBrowserEvent for the captured
 * activity, returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function1;

public final class BrowserEventFunction implements Function1 {

    public final ParentAosBrowserActivity activity;

    public BrowserEventFunction(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to BrowserEvent; any other non-null type throws ClassCastException
        // before the handler runs.
        return ParentAosBrowserActivity.onBrowserEvent(activity, (BrowserEvent) obj);
    }
}
