package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.l_2;

/**
 * Binds the edit fragment; the argument is cast to r_2 before backDispatcherBridge runs.
 */
public final class FragmentStateFunctionB
        implements l_2
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentStateFunctionB(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZoneEditTextFragment.backDispatcherBridge(owner, (androidx.fragment.app.r_2) mgr); }
}
