/*
 * Bridges a Function1 callback to ParentAosBrowserActivity.onSaveEnabledChanged for the captured
 * activity, returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function1;

public final class BrowserSaveEnabledChangedFunction implements Function1 {

    public final ParentAosBrowserActivity activity;

    public BrowserSaveEnabledChangedFunction(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Boolean; a value of another type throws ClassCastException,
        // while null passes the cast unchanged.
        return ParentAosBrowserActivity.onSaveEnabledChanged(activity, (Boolean) obj);
    }
}
