package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.l_2;

/**
 * Holds no state; the argument is cast to r_2 before popBackStackAction runs.
 */
public final class FragmentFactoryFunctionB
        implements l_2
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZoneEditTextFragment.ResultDialogCollector.popBackStackAction((androidx.fragment.app.r_2) mgr); }
}
