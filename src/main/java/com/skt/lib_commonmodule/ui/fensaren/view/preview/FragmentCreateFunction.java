package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.l_2;

/**
 * Holds no state; the argument is cast to r_2 before refreshEmoticons runs.
 */
public final class FragmentCreateFunction
        implements l_2
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZonePreviewBaseFragment.EmoticonEventCollector.refreshEmoticons((androidx.fragment.app.r_2) mgr); }
}
