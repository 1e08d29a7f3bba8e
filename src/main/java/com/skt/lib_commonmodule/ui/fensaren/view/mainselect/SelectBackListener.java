/*
 * Handles a title-bar back click by calling FensaRenZoneSelectFragment.onTitleBarBack. It passes
 * the title bar first, then the fragment, both captured together at construction.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class SelectBackListener implements CommonTitleBar.TitleBarBackListener {
    public final CommonTitleBar titleBar;
    public final FensaRenZoneSelectFragment fragment;

    public SelectBackListener(CommonTitleBar titleBar, FensaRenZoneSelectFragment fragment) {
        this.titleBar = titleBar;
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        FensaRenZoneSelectFragment.onTitleBarBack(titleBar, fragment);
    }
}
