/*
 * Responds to a title-bar back click by calling
 * FensaRenZoneSelectTemplateZemConFragment.setupTitleBar with the title bar and the fragment it
 * was built with.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class ZemConBackListener implements CommonTitleBar.TitleBarBackListener {
    public final CommonTitleBar titleBar;
    public final FensaRenZoneSelectTemplateZemConFragment fragment;

    public ZemConBackListener(CommonTitleBar titleBar, FensaRenZoneSelectTemplateZemConFragment fragment) {
        this.titleBar = titleBar;
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        // The title bar goes before the fragment in this call.
        FensaRenZoneSelectTemplateZemConFragment.setupTitleBar(titleBar, fragment);
    }
}
