package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * Holds no state; the argument is cast to FragmentActivity before syncEmoticons runs.
 */
public final class SecondFragmentFactoryFunction
        implements Function1
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZonePreviewBaseFragment.EmoticonSyncCollector.syncEmoticons((FragmentActivity) mgr); }
}
