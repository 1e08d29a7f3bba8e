package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * Holds no state; the argument is cast to FragmentActivity before resetEmoticonManagerAction runs.
 */
public final class FragmentFactoryFunctionC
        implements Function1
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZoneEditTextFragment.ShareResultCollector.resetEmoticonManagerAction((FragmentActivity) mgr); }
}
