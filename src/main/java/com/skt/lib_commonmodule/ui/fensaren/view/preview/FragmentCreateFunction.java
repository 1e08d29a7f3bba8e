package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * Holds no state; the argument is cast to FragmentActivity before refreshEmoticons runs.
 */
public final class FragmentCreateFunction
        implements Function1
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZonePreviewBaseFragment.EmoticonEventCollector.refreshEmoticons((FragmentActivity) mgr); }
}
