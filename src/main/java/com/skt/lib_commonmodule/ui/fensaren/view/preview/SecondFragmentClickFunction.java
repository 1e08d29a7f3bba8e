/*
 * Zero-argument function bound to one preview fragment; invoking it returns whatever the static
 * onRetryClickedBridge returns for that fragment.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import kotlin.jvm.functions.Function0;

public final class SecondFragmentClickFunction
        implements Function0
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentClickFunction(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    { return FensaRenZonePreviewBaseFragment.onRetryClickedBridge(owner); }
}
