package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.a_2;

/**
 * Takes no argument; returns whatever clearFilterBridge returns for the captured edit fragment.
 */
public final class FragmentCancelFunction
        implements a_2
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentCancelFunction(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    { return FensaRenZoneEditTextFragment.clearFilterBridge(owner); }
}
