/*
 * Reacts to a title-bar back click by calling
 * FensaRenZoneSelectTemplateZemFilterFragment.onTitleBarBack. The title bar and fragment are
 * stored together at construction and passed in that order.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class ZemFilterBackListener implements CommonTitleBar.TitleBarBackListener {
    public final CommonTitleBar titleBar;
    public final FensaRenZoneSelectTemplateZemFilterFragment fragment;

    public ZemFilterBackListener(CommonTitleBar titleBar, FensaRenZoneSelectTemplateZemFilterFragment fragment) {
        this.titleBar = titleBar;
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        FensaRenZoneSelectTemplateZemFilterFragment.onTitleBarBack(titleBar, fragment);
    }
}
