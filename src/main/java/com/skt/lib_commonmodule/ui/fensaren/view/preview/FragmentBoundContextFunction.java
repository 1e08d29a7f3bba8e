package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import renroza.template.FensaRenItem;

/**
 * The FensaRenItem is fixed at construction; each call reuses that same item with the new
 * Context.
 */
public final class FragmentBoundContextFunction
        implements Function1
{
    public final FensaRenZoneEditTextFragment owner;
    public final FensaRenItem holder;

    public FragmentBoundContextFunction(FensaRenZoneEditTextFragment owner, FensaRenItem holder)
    {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZoneEditTextFragment.loadCanvasBridge(owner, holder, (Context) ctx); }
}
