/*
 * Binds a fragment, a template item and a zone mode at construction. Invoke adds the item it
 * receives and forwards all four to FensaRenZoneMainBaseFragment.onTemplateClick, returning its
 * result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode;
import app.emoticon.TemplateItem;
import kotlin.jvm.functions.Function1;

public final class MainBaseTemplateClickAction implements Function1 {
    public final FensaRenZoneMainBaseFragment fragment;
    public final TemplateItem item;
    public final ZoneMode zoneMode;

    public MainBaseTemplateClickAction(FensaRenZoneMainBaseFragment fragment, TemplateItem item, ZoneMode zoneMode) {
        this.fragment = fragment;
        this.item = item;
        this.zoneMode = zoneMode;
    }

    @Override
    public final Object invoke(Object value) {
        // The stored item and the invoked value are separate TemplateItem arguments, so both reach
        // onTemplateClick. The invoked one must be a TemplateItem or null.
        return FensaRenZoneMainBaseFragment.onTemplateClick(fragment, item, zoneMode, (TemplateItem) value);
    }
}
