package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.a_2;

/**
 * Holds no state and captures no fragment; returns the doNothingBridge result.
 */
public final class SecondFragmentNewInstanceFunction
        implements a_2
{
    @Override
    public final Object invoke()
    { return FensaRenZonePreviewBaseFragment.doNothingBridge(); }
}
