/*
 * Bridges a Function1 callback to ParentAosBrowserActivity.showMessage for the captured activity,
 * returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function1;

public final class BrowserShowMessageFunction implements Function1 {

    public final ParentAosBrowserActivity activity;

    public BrowserShowMessageFunction(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast to String rejects other types with ClassCastException; null passes through to
        // showMessage.
        return ParentAosBrowserActivity.showMessage(activity, (String) obj);
    }
}
