/*
 * Zero-argument function bound to one preview fragment; it calls
 * FensaRenZonePreviewBaseFragment.popBackStackBridge with that fragment, not the edit fragment's
 * same-named method taking a FragmentActivity.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function0;

public final class SecondFragmentSupplierB
        implements Function0
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentSupplierB(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    { return FensaRenZonePreviewBaseFragment.popBackStackBridge(owner); }
}
