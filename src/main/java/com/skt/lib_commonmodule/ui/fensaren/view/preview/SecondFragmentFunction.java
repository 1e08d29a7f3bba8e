package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.a_2;

/**
 * Takes no argument; returns whatever syncSwitchBridge returns for the captured preview fragment.
 */
public final class SecondFragmentFunction
        implements a_2
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentFunction(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    { return FensaRenZonePreviewBaseFragment.syncSwitchBridge(owner); }
}
