package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import fi.l_2;

/**
 * The constructor takes first, then text, and the bridge receives them in that order, then the
 * argument.
 */
public final class SecondFragmentStringFunction
        implements l_2
{
    public final String text;
    public final gi.z_2 first;

    public SecondFragmentStringFunction(gi.z_2 first, String text)
    {
        this.first = first;
        this.text = text;
    }

    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZonePreviewBaseFragment.countSavedEmoticonsBridge(first, text, (androidx.fragment.app.r_2) mgr); }
}
