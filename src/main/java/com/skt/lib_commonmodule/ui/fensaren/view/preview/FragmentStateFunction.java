package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * Holds no state; the argument is cast to FragmentActivity before popBackStackBridge runs.
 */
public final class FragmentStateFunction
        implements Function1
{
    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZoneEditTextFragment.popBackStackBridge((FragmentActivity) mgr); }
}
