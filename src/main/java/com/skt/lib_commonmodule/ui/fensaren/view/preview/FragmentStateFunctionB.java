package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * Binds the edit fragment; the argument is cast to FragmentActivity before backDispatcherBridge runs.
 */
public final class FragmentStateFunctionB
        implements Function1
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentStateFunctionB(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object mgr)
    { return FensaRenZoneEditTextFragment.backDispatcherBridge(owner, (FragmentActivity) mgr); }
}
