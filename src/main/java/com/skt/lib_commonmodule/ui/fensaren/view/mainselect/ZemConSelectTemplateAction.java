/*
 * Sends the TemplateItem received by invoke, along with the stored fragment, to
 * FensaRenZoneSelectTemplateZemConFragment.selectTemplate and returns that result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import app.emoticon.TemplateItem;
import kotlin.jvm.functions.Function1;

public final class ZemConSelectTemplateAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemConFragment fragment;

    public ZemConSelectTemplateAction(FensaRenZoneSelectTemplateZemConFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a TemplateItem or null; anything else throws ClassCastException.
        return FensaRenZoneSelectTemplateZemConFragment.selectTemplate(fragment, (TemplateItem) value);
    }
}
