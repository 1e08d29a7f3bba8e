/*
 * Passes the TemplateItem received by invoke, with the stored fragment, to
 * FensaRenZoneSelectTemplateZemFilterFragment.selectTemplate and returns its result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import app.emoticon.TemplateItem;
import kotlin.jvm.functions.Function1;

public final class ZemFilterSelectTemplateAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemFilterFragment fragment;

    public ZemFilterSelectTemplateAction(FensaRenZoneSelectTemplateZemFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Null passes the cast unchanged, while any other non-TemplateItem value throws
        // ClassCastException.
        return FensaRenZoneSelectTemplateZemFilterFragment.selectTemplate(fragment, (TemplateItem) value);
    }
}
