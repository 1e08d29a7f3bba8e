/*
 * Stateless Kotlin one-argument function that casts its argument to Context and returns whatever
 * StorageFullCollector.showStorageFullToastAction returns.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class ContextInitFunction
        implements Function1
{
    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZoneEditTextFragment.StorageFullCollector.showStorageFullToastAction((Context) ctx); }
}
