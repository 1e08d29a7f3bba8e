/*
 * One-argument function that keeps one ExportResult fixed at construction and, on each call, casts
 * the argument to Context and returns showSynthesisFailureAction's result for both.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import app.state.ExportResult;

public final class FragmentHolderContextFunction
        implements Function1
{
    public final ExportResult holder;

    public FragmentHolderContextFunction(ExportResult holder)
    {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZoneEditTextFragment.ResultDialogCollector.showSynthesisFailureAction(holder, (Context) ctx); }
}
