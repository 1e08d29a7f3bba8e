package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;

/**
 * Holds two values that are handed on as first then second, ahead of the Context.
 */
public final class SecondFragmentDualContextFunction
        implements Function1
{
    public final gi.z_2 first;
    public final gi.z_2 second;

    public SecondFragmentDualContextFunction(gi.z_2 first, gi.z_2 second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZonePreviewBaseFragment.applyTitleBarStyleStaticBridge(first, second, (Context) ctx); }
}
