/*
 * Forwards the TemplateItem received by invoke, together with the stored fragment, to
 * FensaRenZoneSelectFragment.onItemSelected and returns that result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import app.emoticon.TemplateItem;
import kotlin.jvm.functions.Function1;

public final class SelectItemSelectedAction implements Function1 {
    public final FensaRenZoneSelectFragment fragment;

    public SelectItemSelectedAction(FensaRenZoneSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectFragment.onItemSelected(fragment, (TemplateItem) value);
    }
}
