package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.Context;
import fi.l_2;

/**
 * Each call passes the captured edit fragment and the given Context to addTextStickerBridge.
 */
public final class FragmentContextFunction
        implements l_2
{
    public final FensaRenZoneEditTextFragment owner;

    public FragmentContextFunction(FensaRenZoneEditTextFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object ctx)
    { return FensaRenZoneEditTextFragment.addTextStickerBridge(owner, (Context) ctx); }
}
