/*
 * One-argument function capturing a preview fragment, a String key and a StorageResult at
 * construction; each call casts the argument to Context and passes all four to
 * StateCollector.forwardSendFensaRenData, returning its result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import app.state.StorageResult;

public final class SecondFragmentKeyedContextFunction
        implements Function1
{
    public final FensaRenZonePreviewBaseFragment owner;
    public final String key;
    public final StorageResult holder;

    public SecondFragmentKeyedContextFunction(FensaRenZonePreviewBaseFragment owner, String key, StorageResult holder)
    {
        this.owner = owner;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZonePreviewBaseFragment.StateCollector.forwardSendFensaRenData(owner, key, holder, (Context) ctx); }
}
