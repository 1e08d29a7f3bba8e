/*
 * Title-bar back listener bound to one preview fragment; each back click on the CommonTitleBar
 * calls the static invokeDismissActionBridge with that fragment.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class SecondFragmentTitleBarBackListener
        implements CommonTitleBar.TitleBarBackListener
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentTitleBarBackListener(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onTitleBarBackClick()
    { FensaRenZonePreviewBaseFragment.invokeDismissActionBridge(owner); }
}
