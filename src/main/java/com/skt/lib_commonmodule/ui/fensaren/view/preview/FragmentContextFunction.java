/*
 * One-argument function bound to one edit fragment; it casts the argument to Context, so a
 * non-Context argument throws ClassCastException, and returns addTextStickerBridge's result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class FragmentContextFunction
        implements Function1
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentContextFunction(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZoneEditTextFragment.addTextStickerBridge(owner, (Context) ctx); }
}
