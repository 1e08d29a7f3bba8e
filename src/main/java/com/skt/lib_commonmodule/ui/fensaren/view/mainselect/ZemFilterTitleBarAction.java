package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import functions.ItemAction;

/**
 * The title is fixed at construction, so changing it needs a new action instance.
 */
public final class ZemFilterTitleBarAction implements ItemAction {
    public final FensaRenZoneSelectTemplateZemFilterFragment fragment;
    public final String title;

    public ZemFilterTitleBarAction(FensaRenZoneSelectTemplateZemFilterFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectTemplateZemFilterFragment.addTitleBar(fragment, title, (Context) value);
    }
}
