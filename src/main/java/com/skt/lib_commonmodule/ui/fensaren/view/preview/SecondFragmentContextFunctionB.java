/*
 * One-argument function bound to one preview fragment; each call casts the argument to Context and
 * returns applyTitleBarStyleBridge's result for that fragment and context.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class SecondFragmentContextFunctionB
        implements Function1
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentContextFunctionB(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZonePreviewBaseFragment.applyTitleBarStyleBridge(owner, (Context) ctx); }
}
