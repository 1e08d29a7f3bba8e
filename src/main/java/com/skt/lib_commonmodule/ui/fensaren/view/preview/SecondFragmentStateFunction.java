package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.l_2;

/**
 * Binds the preview fragment; the argument must be an r_2 for registerBackPressCallbackBridge.
 */
public final class SecondFragmentStateFunction
        implements l_2
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentStateFunction(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZonePreviewBaseFragment.registerBackPressCallbackBridge(owner, (androidx.fragment.app.r_2) mgr); }
}
