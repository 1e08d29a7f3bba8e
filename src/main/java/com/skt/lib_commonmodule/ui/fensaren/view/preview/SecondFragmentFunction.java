/*
 * Zero-argument function bound to one preview fragment; invoking it returns whatever the static
 * syncSwitchBridge returns for that fragment.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function0;

public final class SecondFragmentFunction
        implements Function0
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentFunction(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    { return FensaRenZonePreviewBaseFragment.syncSwitchBridge(owner); }
}
