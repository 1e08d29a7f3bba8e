/*
 * Zero-argument function bound to one edit fragment; invoking it returns whatever the static
 * clearFilterBridge returns for that fragment.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function0;

public final class FragmentCancelFunction
        implements Function0
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentCancelFunction(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    { return FensaRenZoneEditTextFragment.clearFilterBridge(owner); }
}
