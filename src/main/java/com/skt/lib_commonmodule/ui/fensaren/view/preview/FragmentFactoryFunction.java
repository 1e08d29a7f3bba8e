package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.l_2;

/**
 * Holds no state; the argument is cast to r_2 before clearTempTextImageAction runs.
 */
public final class FragmentFactoryFunction
        implements l_2
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZoneEditTextFragment.ResultDialogCollector.clearTempTextImageAction((androidx.fragment.app.r_2) mgr); }
}
