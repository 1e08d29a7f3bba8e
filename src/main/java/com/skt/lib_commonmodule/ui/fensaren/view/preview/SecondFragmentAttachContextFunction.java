package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import fi.l_2;

/**
 * Binds the preview fragment; each call gives it and the Context to createTitleBarBridge.
 */
public final class SecondFragmentAttachContextFunction
        implements l_2
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentAttachContextFunction(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZonePreviewBaseFragment.createTitleBarBridge(owner, (Context) ctx); }
}
