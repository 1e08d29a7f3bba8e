/*
 * Bridges a Function1 callback to ParentAosBrowserActivity.onChildNotSupported for the captured
 * activity, returning whatever that method returns.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BrowserChildNotSupportedFunction implements Function1 {

    public final ParentAosBrowserActivity activity;

    public BrowserChildNotSupportedFunction(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast to Unit means only a Unit or null argument gets through; any other object
        // throws ClassCastException.
        return ParentAosBrowserActivity.onChildNotSupported(activity, (Unit) obj);
    }
}
