/*
 * One-argument function bound to one edit fragment; each call casts the argument to Context and
 * returns the result of recyclerBridge for that fragment and context.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class FragmentAttachContextFunction
        implements Function1
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentAttachContextFunction(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZoneEditTextFragment.recyclerBridge(owner, (Context) ctx); }
}
