package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.a_2;

/**
 * Holds no state and captures no fragment; returns the noOpBridge result.
 */
public final class FragmentNewInstanceFunction
        implements a_2
{
    @Override
    public final Object invoke()
    { return FensaRenZoneEditTextFragment.noOpBridge(); }
}
