/*
 * Function1 adapter that passes its argument, cast to OneShotEvent, together with the captured
 * fragment to ReportFragment.forwardDataChanged and returns that call's result.
 */
package com.skt.lib_commonmodule.ui.report;

import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportResultHandler implements Function1<Object, Object> {
    public final ReportFragment screen;

    public ReportResultHandler(ReportFragment screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        return ReportFragment.forwardDataChanged(screen, (OneShotEvent) obj);
    }
}
