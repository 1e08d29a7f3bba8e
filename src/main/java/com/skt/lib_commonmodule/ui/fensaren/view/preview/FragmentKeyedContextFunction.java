/*
 * One-argument function that captures an edit fragment, a String key and a StorageResult at
 * construction; each call casts the argument to Context and passes all four to
 * ShareResultCollector.sendToShareAction, returning its result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import app.state.StorageResult;

public final class FragmentKeyedContextFunction
        implements Function1
{
    public final FensaRenZoneEditTextFragment owner;
    public final String key;
    public final StorageResult holder;

    public FragmentKeyedContextFunction(FensaRenZoneEditTextFragment owner, String key, StorageResult holder)
    {
        this.owner = owner;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZoneEditTextFragment.ShareResultCollector.sendToShareAction(owner, key, holder, (Context) ctx); }
}
