package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.l_2;

/**
 * Holds no state; the argument is cast to r_2 before resetEmoticonManagerAction runs.
 */
public final class FragmentFactoryFunctionC
        implements l_2
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZoneEditTextFragment.ShareResultCollector.resetEmoticonManagerAction((androidx.fragment.app.r_2) mgr); }
}
