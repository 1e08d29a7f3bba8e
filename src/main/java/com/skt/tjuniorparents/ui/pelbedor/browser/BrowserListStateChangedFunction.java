/*
 * Bridges a Function1 callback to ParentAosBrowserActivity.onListStateChanged for the captured
 * activity, returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function1;

public final class BrowserListStateChangedFunction implements Function1 {

    public final ParentAosBrowserActivity activity;

    public BrowserListStateChangedFunction(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casting to BrowserState makes an argument of any other type fail with ClassCastException
        // here; null passes through.
        return ParentAosBrowserActivity.onListStateChanged(activity, (BrowserState) obj);
    }
}
