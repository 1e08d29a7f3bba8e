/*
 * Routes a title-bar back click to FensaRenZoneMainBaseFragment.dispatchBackPress for the fragment
 * given at construction. The listener holds no other state.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class MainBaseBackListener implements CommonTitleBar.TitleBarBackListener {
    public final FensaRenZoneMainBaseFragment fragment;

    public MainBaseBackListener(FensaRenZoneMainBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        FensaRenZoneMainBaseFragment.dispatchBackPress(fragment);
    }
}
