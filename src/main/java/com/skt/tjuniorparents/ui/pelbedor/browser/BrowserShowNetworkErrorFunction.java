/*
 * Bridges a Function1 callback to ParentAosBrowserActivity.showNetworkError for the captured
 * activity, returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function1;
import util2.ControlErrorPopup;

public final class BrowserShowNetworkErrorFunction implements Function1 {

    public final ParentAosBrowserActivity activity;

    public BrowserShowNetworkErrorFunction(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to ControlErrorPopup, so any other non-null type throws
        // ClassCastException before showNetworkError is reached.
        return ParentAosBrowserActivity.showNetworkError(activity, (ControlErrorPopup) obj);
    }
}
