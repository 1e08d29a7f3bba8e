package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.l_2;

/**
 * Holds no state; the argument is cast to r_2 before syncEmoticons runs.
 */
public final class SecondFragmentFactoryFunction
        implements l_2
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZonePreviewBaseFragment.EmoticonSyncCollector.syncEmoticons((androidx.fragment.app.r_2) mgr); }
}
