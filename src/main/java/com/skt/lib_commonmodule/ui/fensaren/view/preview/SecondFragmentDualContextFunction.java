/*
 * One-argument function holding two Kotlin IntRef boxes; each call casts the argument to Context
 * and passes both boxes to applyTitleBarStyleStaticBridge, which sees the ints they hold at call
 * time, not at construction.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class SecondFragmentDualContextFunction
        implements Function1
{
    public final kotlin.jvm.internal.Ref.IntRef first;
    public final kotlin.jvm.internal.Ref.IntRef second;

    public SecondFragmentDualContextFunction(kotlin.jvm.internal.Ref.IntRef first, kotlin.jvm.internal.Ref.IntRef second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZonePreviewBaseFragment.applyTitleBarStyleStaticBridge(first, second, (Context) ctx); }
}
