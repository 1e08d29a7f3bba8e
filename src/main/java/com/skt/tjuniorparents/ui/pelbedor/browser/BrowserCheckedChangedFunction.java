/*
 * Bridges a Function1 callback to ParentAosBrowserActivity.onCheckedChanged for the captured
 * activity, returning its result.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function1;

public final class BrowserCheckedChangedFunction implements Function1 {

    public final ParentAosBrowserActivity activity;

    public BrowserCheckedChangedFunction(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Boolean, so a value of another type throws ClassCastException
        // here, while null passes the cast.
        return ParentAosBrowserActivity.onCheckedChanged(activity, (Boolean) obj);
    }
}
