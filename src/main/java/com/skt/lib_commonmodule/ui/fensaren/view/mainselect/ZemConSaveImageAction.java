/*
 * Unlike the other ZemCon actions, invoke calls SaveImageJob.saveImageForTemplate rather than a
 * fragment method. It passes the stored template item, the stored fragment and the received
 * Context, in that order.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import app.emoticon.TemplateItem;
import kotlin.jvm.functions.Function1;

public final class ZemConSaveImageAction implements Function1 {
    public final TemplateItem dependency;
    public final FensaRenZoneSelectTemplateZemConFragment fragment;

    public ZemConSaveImageAction(TemplateItem dependency, FensaRenZoneSelectTemplateZemConFragment fragment) {
        this.dependency = dependency;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Context argument throws ClassCastException before the save call.
        return SaveImageJob.saveImageForTemplate(dependency, fragment, (Context) value);
    }
}
